package naf.sdk.common.abs;

/**
 * Passes the second element of the cached login pair to the global listener's onLoginSuc.
 */
class LoginSuccessRunnable implements Runnable {

    final AbsChannelSdk sdk;

    LoginSuccessRunnable(AbsChannelSdk absChannelSdk) {
        sdk = absChannelSdk;
    }

    @Override
    public void run() {
        sdk.globalListener.onLoginSuc(sdk.cacheLoginDatas.second);
    }
}
