package cn.welrivel.sdk.ui.floatview;

import android.app.Activity;

/**
 * Shows the float ball on an activity outside the login flow (the hidden logo-tap unlock).
 */
public class FloatViewHelper {
    private final Activity activity;

    private FloatViewHelper(Activity activity) {
        this.activity = activity;
    }

    public static FloatViewHelper create(Activity activity) {
        return new FloatViewHelper(activity);
    }

    public void show() {
        FloatViewManager.getInstance().show(activity, true, false);
    }
}
