/*
 * Runnable that passes the second part of sdk.cacheLoginDatas to the global listener as the login
 * result.
 */
package naf.sdk.common.abs;

final class LoginSuccessTask implements Runnable {

    final AbsChannelSdk sdk;

    LoginSuccessTask(AbsChannelSdk channelsdk)
    {
        this.sdk = channelsdk;
    }

    public void run()
    {
        sdk.globalListener.onLoginSuc(sdk.cacheLoginDatas.second);
    }
}
