/*
 * Polls account status on a Timer supplied by the caller by running an AccountStatusChecker that
 * refers back to this object. start replaces any earlier task of this instance, so only one poll
 * runs per instance. stop cancels the task but leaves the shared Timer running.
 */
package naf.sdk.common.abs;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

class PollingTimer {
    String channelName;
    String userId;
    String channelVersion;
    /**
     * 300000 ms is five minutes, used both as the first delay and as the period.
     */
    private static long POLL_PERIOD_MS = 300000;
    private TimerTask task;
    private Timer timer;
    private Activity activity;
    AbsChannelSdk sdk;

    PollingTimer(String channelName, String userId, String channelVersion,Timer channelTimer, AbsChannelSdk absChannelSdk) {
        this.channelName = channelName;
        this.userId = userId;
        this.channelVersion = channelVersion;
        this.timer = channelTimer;
        this.sdk = absChannelSdk;
    }


    /**
     * A cancelled TimerTask cannot be scheduled again, so each start builds a new one.
     */
    private TimerTask createTask() {
        return new AccountStatusChecker(this);
    }

    void start() {
        if (task != null) {
            task.cancel();
        }
        timer.scheduleAtFixedRate(task = createTask(), POLL_PERIOD_MS, POLL_PERIOD_MS);
    }

    void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
