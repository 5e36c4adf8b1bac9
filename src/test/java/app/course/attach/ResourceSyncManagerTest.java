/*
 * Exercises ResourceSyncManager's upload of stored resource logs in two failure cases. When a
 * stored log's upload request fails, a CustomDialog offering a retry must appear and the syncing
 * flag must be cleared. A sync with nothing stored must also leave syncing false, so that a later
 * attempt can start.
 */
package app.course.attach;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResourceSyncManagerTest {

    @Test
    public void aSaveThatCannotReachTheServerOffersARetry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceSyncManager manager = new ResourceSyncManager();
        manager.setUniqueId("u1");
        // Stores one log under the unique id u1, giving the sync below something to send.
        manager.saveClassOption(activity, ResourceSyncManager.buildLogJson("{}"));

        // The upload host is not reachable from the test, so the request fails at once.
        manager.syncResourceLogs(1, activity, "u1", "c1", new Resource());
        // The failure is reported off the test thread, so the main looper is idled every 50 ms
        // until the dialog shows or 15 seconds pass. A timeout is then caught by the assertion
        // that follows.
        long end = System.currentTimeMillis() + 15000;
        while (!(ShadowDialog.getLatestDialog() instanceof CustomDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // syncing must be false after the failure, so that the retry offered by the dialog can
        // start a new upload.
        assertFalse(manager.syncing);
    }

    @Test
    public void aSaveTriedBeforeAnyLogWasStoredCanBeTriedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceSyncManager manager = new ResourceSyncManager();

        // Nothing was saved for this manager, so there is no log to send.
        manager.syncResourceLogs(1, activity, "u1", "c1", new Resource());
        assertFalse(manager.syncing);
    }
}
