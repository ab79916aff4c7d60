/*
 * Runnable posted to the UI thread that passes the channel's login failure text to the global
 * listener unchanged.
 */
package naf.sdk.common.abs;

final class LoginFailedTask implements Runnable {

    final String result;
    final ChannelLoginStateListener listener;

    LoginFailedTask(ChannelLoginStateListener channelloginstatelistener, String result)
    {
        listener = channelloginstatelistener;
        this.result = result;
    }

    public void run()
    {
        listener.sdk.globalListener.onLoginFailed(result);
    }
}
