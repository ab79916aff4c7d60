/*
 * Base for dialog-style views built in code instead of XML. The constructor calls initialize,
 * which builds a rounded RelativeLayout root and then lets the subclass fill it in setupContent.
 * setupContent therefore runs before the subclass constructor body and its field initialisers. The
 * root is 300 dp wide with 20 dp side margins, a 256 dp minimum width, centred gravity and 10 dp
 * padding, and the host window is switched to immersive full screen.
 */
package naf.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.Serializable;

public abstract class BaseLinearLayoutView implements Serializable, ViewLayer {

    public static String TAG = "BaseLinearLayoutView";
    private Context context;
    private RelativeLayout rootLayout;
    /**
     * Counter for generated ids; the first call returns 0x8001.
     */
    private Integer nextId = 0x8000;

    public BaseLinearLayoutView(Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public void initialize() {
        createLayout();
        setupContent();
    }
    @Override
    public View getView() {
        return getRootLayout();
    }

    public Context getContext() {
        return context;
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    protected synchronized int generateViewId() {
        // Adds one and then returns, so ids run 0x8001, 0x8002 and so on; synchronized keeps two
        // threads from getting the same id.
        return nextId += 1;
    }

    private Drawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(20f);
        drawable.setColor(Color.parseColor(""));
        return drawable;
    }

    protected final void setBackgroundColor(String color) {
        Drawable background = rootLayout.getBackground();
        // Only a GradientDrawable background is recoloured, which keeps the rounded shape; any
        // other background is set back unchanged.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(Color.parseColor(color));
        }
        rootLayout.setBackground(background);
    }

    @Override
    public void createLayout() {

        try {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } catch (Exception e) {
            e.printStackTrace();
        }


        rootLayout = new RelativeLayout(context);

        rootLayout.setBackground(createBackground());


        rootLayout.setMinimumWidth(dpToPx(256));

        rootLayout.setGravity(Gravity.CENTER);

        // Example: at density 3.0, the width is 900 px and each side margin is 60 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                dpToPx(300),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = dpToPx(20);
        params.rightMargin = dpToPx(20);
        params.addRule(RelativeLayout.ALIGN_BASELINE);
        rootLayout.setLayoutParams(params);




        // Relative padding maps start and end to left or right according to the layout direction.
        rootLayout.setPaddingRelative(
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10)
        );
    }

    // 供子类重写以自定义布局参数
    protected void adjustLayoutParams(RelativeLayout.LayoutParams params) {
        // 默认实现为空
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }


    /**
     * When this runs, getRootLayout already returns the built root.
     */
    protected abstract void setupContent(); // 定义一个抽象方法供子类实现
}
