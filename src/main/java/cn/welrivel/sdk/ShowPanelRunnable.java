package cn.welrivel.sdk;

import android.app.Activity;

/**
 * Carries the updateFloatView arguments onto the UI thread. It calls the API directly, without
 * checking the looper again.
 */
class ShowPanelRunnable implements Runnable {
    final WelrivelSdk sdk;
    final Activity activity;
    final boolean isLogin;
    final boolean show;
    final boolean justPause;

    ShowPanelRunnable(WelrivelSdk sdk, Activity activity, boolean isLogin, boolean show,
            boolean justPause) {
        this.sdk = sdk;
        this.activity = activity;
        this.isLogin = isLogin;
        this.show = show;
        this.justPause = justPause;
    }

    @Override
    public void run() {
        sdk.sdkApi.updateFloatView(activity, isLogin, show, justPause);
    }
}
