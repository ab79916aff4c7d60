package naf.sdk.common.abs;

class LoginFailedRunnable implements Runnable{

    final LoginVerifyCallback2 verifyCallback;
    final String message;

    LoginFailedRunnable(LoginVerifyCallback2 callback, String msg) {
        verifyCallback = callback;
        message = msg;
    }

    @Override
    public void run() {
        // Expects sdk.globalListener to be set by the time this runs.
        verifyCallback.sdk.globalListener.onLoginFailed(message);
    }
}
