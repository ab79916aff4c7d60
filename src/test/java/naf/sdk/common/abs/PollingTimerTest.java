package naf.sdk.common.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;

public class PollingTimerTest {

    /** Records what is scheduled; the tasks are really scheduled, five minutes ahead. */
    static class RecordingTimer extends Timer {
        final List<TimerTask> tasks = new ArrayList<>();
        final List<Long> delays = new ArrayList<>();
        final List<Long> periods = new ArrayList<>();

        @Override
        public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
            tasks.add(task);
            delays.add(delay);
            periods.add(period);
            super.scheduleAtFixedRate(task, delay, period);
        }
    }

    @Test
    public void restartKeepsOneForbidsCheckAndStopLeavesTheTimerUsable() {
        RecordingTimer timer = new RecordingTimer();
        PollingTimer polling = new PollingTimer("channel", "user1", "1.0", timer, null);

        polling.start();
        assertTrue(timer.tasks.get(0) instanceof AccountStatusChecker);
        assertEquals(300000L, (long) timer.delays.get(0));
        assertEquals(300000L, (long) timer.periods.get(0));

        polling.start();
        // The first task was cancelled by the restart; only the second is still pending.
        assertFalse(timer.tasks.get(0).cancel());
        polling.stop();
        assertFalse(timer.tasks.get(1).cancel());

        // stop cancels only the task: the shared channel timer still takes work.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000L);
        timer.cancel();
    }
}
