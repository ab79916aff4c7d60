/*
 * Runnable posted to the UI thread that reports a channel init failure to the global listener,
 * with a fixed label before the channel's message.
 */
package naf.sdk.common.abs;

final class InitFailedTask implements Runnable {

    final String initResult;
    final ChannelInitListener listener;

    InitFailedTask(ChannelInitListener channelinitlistener, String initResult)
    {
        listener = channelinitlistener;
        this.initResult = initResult;
    }

    public void run()
    {
        listener.sdk.globalListener.initFailed("渠道初始化失败:" + initResult);
    }
}
