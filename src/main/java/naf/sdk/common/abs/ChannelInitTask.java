package naf.sdk.common.abs;

/**
 * Runnable that starts channel init using the activity and listener held by the config task's SDK.
 */
final class ChannelInitTask implements Runnable {

    final ConfigLoadTask task;

    ChannelInitTask(ConfigLoadTask configloadtask)
    {
        task = configloadtask;
    }

    public void run()
    {
        task.sdk.initChannel(task.sdk.activity, task.sdk.listener);
    }
}
