/*
 * Drives an ImageLoadTarget bound to an InviteQrDialog through its load callbacks by hand. At each
 * step it checks the dialog's loading bar and reload view, and whether the cache file at the given
 * path exists. A failed load must hide the bar, show the reload view and delete the file. A
 * restarted load hides the reload view, and a ready bitmap hides the bar and writes the file
 * again.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteQrDialogTest {

    @Test
    public void failedQrLoadOffersReloadAndDropsTheCachedFileWhileALoadedOneIsSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InviteQrDialog dialog = new InviteQrDialog(activity);
        // A real temporary file, so the test can see the failure delete it and the ready bitmap
        // create it again; it is deleted at the end.
        File cached = File.createTempFile("qrcode", ".png");

        ImageLoadTarget target = new ImageLoadTarget(dialog, cached.getPath());
        target.onLoadStarted(null);
        assertEquals(View.VISIBLE, InviteQrDialog.getLoadingBarOf(dialog).getVisibility());
        target.onLoadFailed(null);
        assertEquals(View.GONE, InviteQrDialog.getLoadingBarOf(dialog).getVisibility());
        assertEquals(View.VISIBLE, InviteQrDialog.getReloadViewOf(dialog).getVisibility());
        assertFalse(cached.exists());

        // The second load start follows the failure, to check that starting again takes the reload
        // view away.
        target.onLoadStarted(null);
        assertEquals(View.GONE, InviteQrDialog.getReloadViewOf(dialog).getVisibility());
        target.onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        assertEquals(View.GONE, InviteQrDialog.getLoadingBarOf(dialog).getVisibility());
        assertTrue(cached.exists());
        cached.delete();
    }
}
