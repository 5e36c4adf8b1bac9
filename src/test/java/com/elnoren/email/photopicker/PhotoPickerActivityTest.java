/*
 * Drives the mail editor's attach-photo path from end to end. The editor's picture button starts
 * the photo picker, and the picker's camera tile fires an image-capture intent. The picker's
 * result is then handed back to the editor, which is expected to show one attachment. Activities
 * are built through build, which records each controller so close can end them after the test.
 * Results between activities are passed by hand with receiveResult, and the main looper is idled
 * after each step so posted work runs.
 */
package com.elnoren.email.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.email.common.AccountManager2;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /**
     * Controllers are kept newest first because build inserts at index 0, so close tears down the
     * picker before the editor that started it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Pausing, stopping and destroying each activity ends its lifecycle, so it does not
            // carry over into the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPhotoTakenFromThePickerIsAttachedToTheMail() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user name is stored in the preferences before AccountManager2.init runs and before
        // the editor is built; this order must be kept.
        app.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("sp_userName", "me@example.test").commit();
        AccountManager2.init(app);
        EditEmailActivity editor = build(EditEmailActivity.class, new Intent(app, EditEmailActivity.class));
        editor.findViewById(R.id.write_email_pic).performClick();
        // The picture button is expected to start an activity rather than return a result at once,
        // so the started intent is read back and checked to target the picker.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());

        PhotoPickerActivity picker = build(PhotoPickerActivity.class, pick);
        GridView grid = PhotoPickerActivity.getGridView(picker);
        // the photos load on the tasks' shared background thread, which an earlier test's task may still hold
        for (int i = 0; i < 750 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A count of one means the grid holds only the camera tile, with no stored photos listed.
        assertEquals(1, grid.getAdapter().getCount());
        // the caller asked for the camera tile: it comes first and opens the camera
        grid.performItemClick(null, 0, 0);
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picker chooses the file the camera should write through EXTRA_OUTPUT; the test
        // creates that empty file itself and then reports RESULT_OK with no data intent, so the
        // picker has only the path it chose to go on.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        new FileOutputStream(photo).close();
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());

        // The picker's recorded result code and intent are fed to the editor as the answer to the
        // original pick request.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView attachments = (RecyclerView) editor.findViewById(R.id.attachment_container);
        assertEquals(1, attachments.getAdapter().getItemCount());
        // The counter on the add-attachment button is expected to read "1", matching the single
        // row in the attachment list.
        assertEquals("1", ((android.widget.TextView) editor.findViewById(R.id.write_email_bt_add_attach)).getText().toString());
    }

    /**
     * Runs the activity through its full setup and records its controller for close. It then
     * drains the main looper so work posted during startup has run before the caller uses the
     * activity.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
