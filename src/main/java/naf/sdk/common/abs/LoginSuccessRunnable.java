package naf.sdk.common.abs;

class LoginSuccessRunnable implements Runnable {

    final AbsChannelSdk sdk;

    LoginSuccessRunnable(AbsChannelSdk absChannelSdk) {
        sdk = absChannelSdk;
    }

    @Override
    public void run() {
        // The second element of cacheLoginDatas must hold a String.
        sdk.globalListener.onLoginSuc((String) sdk.cacheLoginDatas.second);
    }
}
