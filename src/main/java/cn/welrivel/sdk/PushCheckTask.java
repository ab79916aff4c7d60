/*
 * Timer task that asks the SDK to check for push content on each run, passing a listener tied to
 * this task.
 */
package cn.welrivel.sdk;

import java.util.TimerTask;

class PushCheckTask extends TimerTask {

    final WelrivelChannelSdk sdk;

    PushCheckTask(WelrivelChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.checkPush(new PushResultListener(this));
    }
}
