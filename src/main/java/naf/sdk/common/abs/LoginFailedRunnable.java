package naf.sdk.common.abs;

/**
 * Posted by LoginVerifyResultCallback.onFailed; globalListener must be set before it runs, as it
 * is used without a check.
 */
class LoginFailedRunnable implements Runnable{

    final LoginVerifyResultCallback verifyCallback;
    final String message;

    LoginFailedRunnable(LoginVerifyResultCallback callback, String msg) {
        verifyCallback = callback;
        message = msg;
    }

    @Override
    public void run() {
        verifyCallback.sdk.globalListener.onLoginFailed(message);
    }
}
