/*
 * Drives ClearCacheActivity against the app's own ClearCacheService, bound through Robolectric.
 * The first test feeds a size count straight into the activity's listener, then checks the
 * formatted sizes and that the clear button is enabled only while a group is checked. The second
 * lets the service really count and clear an image cache folder holding a dangling link. It checks
 * that the clear still ends with the done toast and an unchecked box. waitFor pumps the main
 * looper while that background work runs.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.settings.ClearCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.attachment.media.FileSizeFormatter;
import app.common.dialog.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheActivityTest {

    @Test
    public void showsTheCountedSizesAndClearsOnlyWhenAGroupIsChecked() {
        // the app's own service answers the bind, as it would on a device
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Registered before the activity is built, so the activity's bind is answered with this
        // service's binder.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.elnoren.mobile.settings.ClearCacheService.class),
                Robolectric.setupService(com.elnoren.mobile.settings.ClearCacheService.class).onBind(null));
        ClearCacheActivity activity = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        View clearButton = activity.findViewById(R.id.btnClear);
        // Nothing is checked yet, so clearing is not offered.
        assertFalse(clearButton.isEnabled());

        // the service's size count arrives through the activity's clear listener
        ClearCacheData data = new ClearCacheData();
        data.setSystemSize(2048);
        data.setDownloadSize(4096);
        // Called directly, so the test does not wait on the service's own count.
        ClearCacheActivity.getClearListener(activity).onFinish(data);
        // Sizes are shown through FileSizeFormatter, so the expected text is built with it too
        // instead of a fixed string.
        assertEquals(FileSizeFormatter.format(2048), ClearCacheActivity.getSystemSizeView(activity).getText().toString());
        assertEquals(FileSizeFormatter.format(4096), ClearCacheActivity.getDownloadSizeView(activity).getText().toString());

        // Checking the system group alone enables the button, and unchecking it disables it again,
        // since no other group is checked.
        ClearCacheActivity.getSystemCheckBox(activity).setChecked(true);
        assertTrue(clearButton.isEnabled());
        ClearCacheActivity.getSystemCheckBox(activity).setChecked(false);
        assertFalse(clearButton.isEnabled());
    }

    @Test
    public void clearingTheSystemCacheFinishesWhenAFolderHoldsABrokenLink() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // One service instance supplies both the bind and imagesDir, so the folder is made inside
        // the directory this instance clears.
        ClearCacheService service = Robolectric.setupService(ClearCacheService.class);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, ClearCacheService.class), service.onBind(null));
        // a folder of the image cache holds a link whose target is gone
        File folder = new File(service.imagesDir, "e89c1");
        folder.mkdirs();
        // The link points at a file that is never created; createSymbolicLink needs a file system
        // that allows symbolic links.
        Files.createSymbolicLink(new File(folder, "e89c1.jpg").toPath(), new File(folder, "e89c1-gone.jpg").toPath());
        ActivityController<ClearCacheActivity> controller = Robolectric.buildActivity(ClearCacheActivity.class).setup();
        ClearCacheActivity activity = controller.get();
        // the first size count runs before a clear is taken
        waitFor(activity, () -> ClearCacheActivity.getLoadingView(activity).getVisibility() == View.GONE
                && ClearCacheActivity.getSystemSizeView(activity).getText().length() > 0);

        // Checking a group, clicking clear and then confirming the dialog's OK button is the order
        // the activity needs before it starts the clear.
        ClearCacheActivity.getSystemCheckBox(activity).setChecked(true);
        activity.findViewById(R.id.btnClear).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        waitFor(activity, () -> "清除完成".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        // After a clear, the system box is reset to unchecked.
        assertFalse(ClearCacheActivity.getSystemCheckBox(activity).isChecked());
        controller.pause().stop().destroy();
    }

    /**
     * Repeats up to 300 rounds of 50 ms of looper time plus 50 ms of real sleep, about fifteen
     * seconds, until done is true. It never fails on timeout and leaves that to the assertions
     * that follow.
     */
    private static void waitFor(ClearCacheActivity activity, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
