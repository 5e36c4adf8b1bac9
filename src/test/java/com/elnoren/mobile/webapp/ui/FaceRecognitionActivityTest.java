/*
 * Starts FaceRecognitionActivity with a recognition URL and feeds it a server answer through the
 * ResultDispatcher singleton, then follows its status text and the result it returns. The answer
 * is a Result with status 1 and raw JSON carrying result 1, id 42 and a URL. After one main-looper
 * idle the status shows the success string. After two more seconds of looper time the activity is
 * finishing, with RESULT_OK and id "42".
 */
package com.elnoren.mobile.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.readsubject.ResultDispatcher;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionActivityTest {

    @Test
    public void recognizedFaceIsReturnedToTheCaller() {
        Intent intent = new Intent().putExtra(FaceRecognitionActivity.EXTRA_URL, "http://localhost/rec");
        FaceRecognitionActivity activity = Robolectric.buildActivity(FaceRecognitionActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_face_status);
        assertEquals(activity.getString(R.string.face_rec_detecting), status.getText().toString());

        // The recognition server's answer, as the upload hands it on.
        Result result = new Result();
        result.setStatus(1);
        result.setRawData("{\"result\":1,\"id\":\"42\",\"url\":\"http://localhost/face/42\"}");
        ResultDispatcher.getInstance().notifyResult(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.face_rec_success), status.getText().toString());

        // Advancing the looper clock by 2 s runs delayed work that the plain idle() above left
        // queued, including the finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("id"));
    }
}
