/*
 * Checks that LogoTapDetector.attach calls its action once for ten clicks within 2000 ms, using
 * Robolectric's system clock, which moves only when the test advances it.
 */
package cn.welrivel.sdk.util;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogoTapDetectorTest {

    /**
     * Counts the action's calls.
     */
    int taps;

    @Test
    public void tenTapsWithinTwoSecondsFireOnce() {
        ImageView logo = new ImageView(RuntimeEnvironment.getApplication());
        LogoTapDetector.attach(logo, 10, 2000, () -> taps++);
        // Nine clicks, 300 ms apart, so the tenth click lands at 2700 ms, 700 ms past the window
        // measured from the first.
        for (int i = 0; i < 9; i++) {
            logo.performClick();
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        }
        assertEquals(0, taps);
        logo.performClick();
        // The ten clicks so far span 2700 ms, more than 2000, so nothing fires.
        assertEquals(0, taps);
        // Ten clicks with the clock standing still fall inside one window and fire exactly once,
        // not once per click.
        for (int i = 0; i < 10; i++) {
            logo.performClick();
        }
        assertEquals(1, taps);
    }
}
