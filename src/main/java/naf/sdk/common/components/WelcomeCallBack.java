/*
 * Callback for a welcome step that logs the code and message, at debug level on success and at
 * error level on failure. It shows the splash picture in both cases, so a failure never holds up
 * the splash.
 */
package naf.sdk.common.components;

import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.callback.ICommonCallBack;

class WelcomeCallBack implements ICommonCallBack {
    final NafWelcomeActivity activity;

    WelcomeCallBack(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg) {
        FLogger.d(this.activity.logTag, "code:" + code + " msg:" + msg);
        this.activity.showSplashPic();
    }

    @Override
    public void onFailed(int code, String msg) {
        FLogger.e(this.activity.logTag, "code:" + code + " msg:" + msg);
        this.activity.showSplashPic();
    }
}
