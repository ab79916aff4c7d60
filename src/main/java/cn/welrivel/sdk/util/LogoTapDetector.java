package cn.welrivel.sdk.util;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * Calls back when a view is tapped a given number of times within a time window, as the hidden
 * switch on the login logo.
 */
public class LogoTapDetector {

    public interface TapCallback {
        void onTap();
    }

    public static void attach(ImageView view, int taps, int windowMs, TapCallback callback) {
        view.setOnClickListener(new TapListener(taps, windowMs, callback));
    }

    /**
     * Keeps the times of the last taps; when the oldest of them lies within the window, the
     * callback runs and counting starts over.
     */
    static class TapListener implements View.OnClickListener {
        final long[] times;
        final int windowMs;
        final TapCallback callback;

        TapListener(int taps, int windowMs, TapCallback callback) {
            this.times = new long[taps];
            this.windowMs = windowMs;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            System.arraycopy(times, 1, times, 0, times.length - 1);
            long now = SystemClock.elapsedRealtime();
            times[times.length - 1] = now;
            if (times[0] != 0 && now - times[0] <= windowMs) {
                Arrays.fill(times, 0);
                callback.onTap();
            }
        }
    }
}
