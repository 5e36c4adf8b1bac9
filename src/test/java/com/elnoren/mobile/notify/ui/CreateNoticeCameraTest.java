/*
 * Presses the form's camera button and plays the camera's part by writing a small PNG to the
 * output path named in the capture intent. It then returns RESULT_OK and checks that the photo's
 * absolute path is the form's only picture. The same capture intent is passed back to
 * receiveResult, so the activity can match the result to the request it made.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.elnoren.mobile.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The notice form's camera button: the photo taken joins the form's pictures (ScanFileRunnable then hands it
 * to the gallery, which Robolectric's image decoder can't read back).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeCameraTest {
    private ActivityController<CreateNoticeActivity2> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aPhotoTakenJoinsThePictures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        controller = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup();
        CreateNoticeActivity2 activity = controller.get();
        // Idling after setup lets the form finish its posted startup work before the button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes the photo where the form asked.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        // Any decodable image will do; a 4×4 PNG keeps the file tiny.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result data is null, as it is for a camera given EXTRA_OUTPUT, so the form has to
        // find the photo from the path it chose rather than from a returned intent.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CreateNoticeActivity2.getImages(activity).size());
        assertEquals(photo.getAbsolutePath(), CreateNoticeActivity2.getImages(activity).get(0));
    }
}
