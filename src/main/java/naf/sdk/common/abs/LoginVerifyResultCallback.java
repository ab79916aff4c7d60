package naf.sdk.common.abs;

import fusion.communal.utils.various.UIUtil;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.abs.innercallbacks.IverifyListener;
import naf.sdk.common.bean.ServerLoginResult;

/**
 * ApiCallback for server login verification. Success casts the object to ServerLoginResult and
 * hands it, with the verify listener, to notifyLoginSuc on the SDK. Failure shows the message as a
 * toast and posts a LoginFailedRunnable to the UI thread, which calls onLoginFailed.
 */
class LoginVerifyResultCallback implements ApiCallback {

    final AbsChannelSdk sdk;
    final IverifyListener listener;

    LoginVerifyResultCallback(AbsChannelSdk absChannelSdk, IverifyListener verifyListener) {
        sdk = absChannelSdk;
        listener = verifyListener;
    }

    @Override
    public void onSuccess(Object object) {
        // Any other object type throws ClassCastException here.
        handleLoginResult((ServerLoginResult) object);
    }

    public void handleLoginResult(final ServerLoginResult result) {
        sdk.notifyLoginSuc(result, listener);
    }

    @Override
    public void onFailed(int code, final String message) {
        UIUtil.toastShortOnMain(sdk.activity, message);
        // 在UI线程上回调登录失败
        UIUtil.runUI(sdk.activity, new LoginFailedRunnable(this, message));
    }
}
