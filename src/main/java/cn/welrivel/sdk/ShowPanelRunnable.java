package cn.welrivel.sdk;

import android.app.Activity;

/**
 * Carries the updateFloatView arguments onto the UI thread. It calls the API directly, without
 * checking the looper again.
 */
class ShowPanelRunnable implements Runnable {
    final WelrivelSdk sdk;
    final Activity activity;
    final boolean primaryFlag;
    final boolean secondaryFlag;
    final boolean tertiaryFlag;

    ShowPanelRunnable(WelrivelSdk sdk, Activity activity, boolean primaryFlag, boolean secondaryFlag,
            boolean tertiaryFlag) {
        this.sdk = sdk;
        this.activity = activity;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
    }

    @Override
    public void run() {
        sdk.sdkApi.updateFloatView(activity, primaryFlag, secondaryFlag, tertiaryFlag);
    }
}
