/*
 * Runnable posted to the UI thread on logout. It drops the cached login data and then passes the
 * logout result to the global listener.
 */
package naf.sdk.common.abs;

final class LogoutTask implements Runnable {

    final boolean result;
    final ChannelLoginStateListener listener;

    LogoutTask(ChannelLoginStateListener channelloginstatelistener, boolean result)
    {
        listener = channelloginstatelistener;
        this.result = result;
    }

    public void run()
    {
        listener.sdk.cacheLoginDatas = null;
        listener.sdk.globalListener.onLogout(result);
    }
}
