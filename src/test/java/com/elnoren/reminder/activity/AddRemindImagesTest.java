/*
 * Adds an image to AddRemindActivity by answering its picker intent with a temp file URI, then
 * taps the image in the list and checks the gallery intent: its class, a single path list and
 * start position 0. Answering the gallery with an empty imgUrls list should leave the activity's
 * image list empty, which is how a delete in the gallery comes back. Robolectric only records
 * started activities, so each result is fed back with receiveResult on the recorded intent.
 */
package com.elnoren.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnoren.reminder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddRemindImagesTest {

    private ActivityController<AddRemindActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPickedImageOpensTheEditGalleryAndItsDeleteComesBack() throws Exception {
        controller = Robolectric.buildActivity(AddRemindActivity.class).setup();
        AddRemindActivity activity = controller.get();
        activity.findViewById(R.id.btn_add_remind_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Only the file's path is compared below; the file stays empty and is deleted at the end.
        File picture = File.createTempFile("remind", ".png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Lets work posted while handling the pick result run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_add_remind_images);
        // Measured and laid out by hand at 800×400, so the adapter's first row exists as child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 400);
        list.getChildAt(0).performClick();

        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgEditGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives the picked file's path, not the file URI string that the picker
        // result carried.
        assertEquals(Collections.singletonList(picture.getPath()), gallery.getStringArrayListExtra("imgUrls"));
        // -1 as the default makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, gallery.getIntExtra("curPosition", -1));

        // An empty imgUrls list in the result means every image was deleted in the gallery.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imgUrls", new ArrayList<String>()));
        assertEquals(0, list.getAdapter().getItemCount());
        picture.delete();
    }
}
