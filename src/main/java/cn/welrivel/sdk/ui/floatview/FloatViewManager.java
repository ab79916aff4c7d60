package cn.welrivel.sdk.ui.floatview;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.bean.InitResult;
import cn.welrivel.sdk.config.ConfigManager;
import cn.welrivel.sdk.ui.ActicitySide;
import cn.welrivel.sdk.ui.ResourceIds;
import cn.welrivel.sdk.util.DensityUtils;
import cn.welrivel.sdk.util.ResourceUtils;

/**
 * The float ball over the game: a tap opens the user centre (ActicitySide) with the role's
 * params on its address. The ball lives on the attached (game) activity's window.
 */
public class FloatViewManager {
    private static final FloatViewManager instance = new FloatViewManager();
    private final Map<String, String> params = new HashMap<>();
    private Activity activity;
    private ImageView floatView;

    public static FloatViewManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void init(Activity activity, InitResult initResult) {
        attach(activity);
    }

    public void updateParams(Map<String, String> params) {
        this.params.clear();
        this.params.putAll(params);
    }

    /**
     * Shows the ball on the given activity, or on the attached one when the given one is closing
     * (the user centre shows it as it finishes).
     */
    public void show(Activity activity, boolean reset, boolean justPause) {
        if (activity != null && !activity.isFinishing() && activity != this.activity) {
            removeBall();
            this.activity = activity;
        }
        if (this.activity == null) {
            return;
        }
        if (floatView == null) {
            floatView = new ImageView(this.activity);
            floatView.setImageResource(ResourceUtils.getDrawableId(this.activity, new ResourceIds.HomeIconNames().getFloatIconDefault()));
            floatView.setOnClickListener(new FloatClickListener(this));
            int size = DensityUtils.dpToPx(this.activity, 48);
            ((ViewGroup) this.activity.getWindow().getDecorView()).addView(floatView,
                    new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the ball; with remove (logout, account switch) it is taken off the window.
     */
    public void hide(Activity activity, boolean remove, boolean justPause) {
        if (remove) {
            removeBall();
        } else if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        removeBall();
        activity = null;
        params.clear();
    }

    final void openUserCentre() {
        String url = ConfigManager.getInstance().getString(1, "");
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.toString();
        }
        hide(activity, false, false);
        activity.startActivity(ActicitySide.createIntent(activity, url));
    }

    private void removeBall() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
