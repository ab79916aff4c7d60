/*
 * Builds a notice dialog body in code, with a centred title, a body text and a full-width button
 * stacked in the base view's root layout by RelativeLayout BELOW rules. setTexts fills the texts
 * and stores the callback that a button click forwards to. DismissDialogHelper reuses this layout
 * and showTexts but relabels the button and replaces the click handling.
 */
package fusion.communal.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import naf.sdk.common.ui.base.BaseLinearLayoutView;

/**
 * 公告弹窗的内容：标题、可滚动的正文和一个按钮，点按钮回调 ConfirmCallback
 */
public class ConfirmDialogHelper extends BaseLinearLayoutView implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    /**
     * Package-visible so that DismissDialogHelper can relabel the button.
     */
    TextView actionView;
    private ConfirmCallback callback;

    public ConfirmDialogHelper(Context context) {
        super(context);
    }

    /**
     * Children are added in the order title, body, button. Each later view's BELOW rule names the
     * previous view's id, so every id is set before the next view's rule is made.
     */
    @Override
    protected void setupContent() {
        titleView = new TextView(getContext());
        // generateViewId gives the title an id, which the body's BELOW rule needs in order to sit
        // under it.
        titleView.setId(generateViewId());
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        getRootLayout().addView(titleView, titleParams);

        contentView = new TextView(getContext());
        contentView.setId(generateViewId());
        contentView.setTextSize(15);
        contentView.setTextColor(Color.DKGRAY);
        // The 200 dp max height and the scrolling movement method make long text scroll inside the
        // box instead of growing the dialog.
        contentView.setMaxHeight(dpToPx(200));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dpToPx(10);
        contentParams.addRule(RelativeLayout.BELOW, titleView.getId());
        getRootLayout().addView(contentView, contentParams);

        actionView = new TextView(getContext());
        actionView.setText("确定");
        actionView.setTextSize(16);
        actionView.setTextColor(Color.BLUE);
        actionView.setGravity(Gravity.CENTER);
        actionView.setOnClickListener(this);
        // The button has a fixed 40 dp height and sits 10 dp below the body.
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(40));
        actionParams.topMargin = dpToPx(10);
        actionParams.addRule(RelativeLayout.BELOW, contentView.getId());
        getRootLayout().addView(actionView, actionParams);
    }

    public void setTexts(String title, String content, ConfirmCallback confirmCallback) {
        showTexts(title, content);
        // A null callback is allowed; clicks then do nothing.
        callback = confirmCallback;
    }

    void showTexts(String title, String content) {
        // An empty or null title or content leaves whatever text is already shown, rather than
        // clearing it.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
