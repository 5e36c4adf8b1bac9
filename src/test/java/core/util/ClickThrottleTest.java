/*
 * Checks that ClickThrottle flags a repeat click on the same key as too fast, and keeps a separate
 * clock for each key.
 */
package core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClickThrottleTest {

    @Test
    public void secondClickWithinTheIntervalIsTooFast() throws Exception {
        assertFalse(ClickThrottle.isClickTooFast("send", 500));
        assertTrue(ClickThrottle.isClickTooFast("send", 500));
        // another button keeps its own time
        assertFalse(ClickThrottle.isClickTooFast("cancel", 500));
        Thread.sleep(30);
        // The 30 ms pause is longer than the 20 ms interval, so this send click is not too fast.
        assertFalse(ClickThrottle.isClickTooFast("send", 20));
    }
}
