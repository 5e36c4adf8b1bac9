/*
 * Checks that LiveLauncher asks for the overlay permission only when its float-view setting is on
 * and the shadowed system overlay grant is off, changing each input in turn.
 */
package app.live.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LiveLauncherTest {

    @Test
    public void asksForTheOverlayPermissionOnlyWhileTheFloatViewIsOnAndNotGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the AccountManager singleton against the test application before any
        // LiveLauncher call.
        AccountManager.getInstance(app, null);

        ShadowSettings.setCanDrawOverlays(false);
        LiveLauncher.setFloatViewOpen(app, true);
        assertTrue(LiveLauncher.isPermissionRequired(app));

        ShadowSettings.setCanDrawOverlays(true);
        assertFalse(LiveLauncher.isPermissionRequired(app));

        // The overlay grant is off again, but with the float view closed the answer is false, so
        // the float-view setting alone decides whether to ask.
        ShadowSettings.setCanDrawOverlays(false);
        LiveLauncher.setFloatViewOpen(app, false);
        assertFalse(LiveLauncher.isPermissionRequired(app));
    }
}
