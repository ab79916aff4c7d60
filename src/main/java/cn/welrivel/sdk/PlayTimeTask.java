/*
 * Timer task that, while an account is logged in, updates the SDK's play time and uploads it once
 * it passes 60000 ms, then clears the counter.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.core.app.AccountHelper;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask {

    final WelrivelChannelSdk sdk;

    PlayTimeTask(WelrivelChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (AccountHelper.getCurrentAccount() == null) {
            return;
        }
        sdk.calculateTime();
        // For example, 65000 ms is uploaded and reset, while exactly 60000 waits for a later run.
        if (sdk.playTimestamp > 60000L) {
            sdk.uploadAccountTimes(sdk.playTimestamp, false);
            sdk.playTimestamp = 0L;
        }
    }
}
