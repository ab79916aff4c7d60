package fusion.communal.utils.various;

import android.os.SystemClock;

/**
 * Lets one click through per interval; a click inside the interval is refused and does not
 * restart it.
 */
public class ClickThrottle {

    private static final long INTERVAL_MS = 1000;
    private static long lastClickTime = -INTERVAL_MS;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
