/*
 * Checks that the tracker follows the top activity through its lifecycle. A created activity
 * becomes top and foreground, and pausing and stopping it moves the app to the background.
 * Destroying it clears the top. The listener hears exactly one foreground and one background.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void followsTheTopActivityAndTellsForegroundAndBackground() {
        // The singleton is cleared so init builds a fresh tracker without activities or listeners
        // from earlier tests.
        ActivityTracker.instance = null;
        ActivityTracker.init(RuntimeEnvironment.getApplication(), null);
        ActivityTracker tracker = ActivityTracker.getInstance();
        final List<String> events = new ArrayList<>();
        ActivityListener listener = new ActivityLifecycleAdapter() {
            @Override
            public void onForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBackground(Activity activity) {
                events.add("background");
            }
        };
        tracker.addListener(listener);
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            assertSame(controller.get(), tracker.getTopActivity());
            assertTrue(tracker.isForeground());

            // With its only activity stopped, the app counts as in the background.
            controller.pause().stop();
            assertFalse(tracker.isForeground());
            controller.destroy();
            assertEquals(null, tracker.getTopActivity());
            // Each transition is reported once, in order.
            assertEquals("[foreground, background]", events.toString());
        } finally {
            // Removed in finally, so a failing assertion doesn't leave the listener on the shared
            // tracker.
            tracker.removeListener(listener);
        }
    }
}
