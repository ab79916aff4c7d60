/*
 * Checks that ClickThrottle.canClick allows at most one click per second, using Robolectric's
 * controllable system clock.
 */
package fusion.communal.utils.various;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickThrottleTest {

    @Test
    public void oneClickPerSecond() {
        // Starting 5 s ahead puts the first call outside any earlier window, so it is allowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(ClickThrottle.canClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertFalse(ClickThrottle.canClick());
        // At 999 + 1 = 1000 ms after the accepted click the call passes again. So the refused call
        // at 999 ms did not restart the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(ClickThrottle.canClick());
    }
}
