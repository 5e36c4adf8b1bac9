/*
 * Checks that the page-level LiveStatusManager adds its LiveStatusManager2 tracker to the
 * listeners of the shared app.live.ui.LiveStatusManager singleton on resume, and removes it on
 * pause and on release.
 */
package app.study.main.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.live.ui.LiveStatusManager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveStatusManagerTest {

    @Test
    public void thePageHearsLiveRefreshesOnlyWhileItShows() {
        LiveStatusManager2 tracker = new LiveStatusManager2(RuntimeEnvironment.getApplication(), null);
        LiveStatusManager page = new LiveStatusManager(tracker);
        // Two classes share the simple name LiveStatusManager, so the shared one is written with
        // its full package.
        app.live.ui.LiveStatusManager shared = app.live.ui.LiveStatusManager.getInstance();

        page.resume();
        assertTrue(shared.listeners.contains(tracker));
        page.pause();
        assertFalse(shared.listeners.contains(tracker));

        page.resume();
        // Release after a resume also removes the tracker, so a page released while showing leaves
        // nothing registered.
        page.release();
        assertFalse(shared.listeners.contains(tracker));
    }
}
