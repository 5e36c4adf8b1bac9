package com.elnoren.mobile.player.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.VideoView;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The course video as the card page opens it: a line that fails offers the next line, which then
 * plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerActivityTest {

    @Test
    public void failedLineSwitchesToTheNextLine() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Lesson 1");
        bundle.putString("videoJson", "{\"http\":\"http://127.0.0.1/v.mp4\",\"cdn\":["
                + "{\"url\":\"http://127.0.0.1/a.mp4\",\"line\":\"L1\",\"px\":\"SD\"},"
                + "{\"url\":\"http://127.0.0.1/b.mp4\",\"line\":\"L2\",\"px\":\"SD\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("bundle", bundle);
        CoursePlayerActivity activity = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null && prompt.isShowing()) {
            // On mobile data the user is asked first.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        VideoView videoView = (VideoView) activity.findViewById(R.id.video_view);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals("http://127.0.0.1/a.mp4", shadowVideo.getVideoURIString());

        shadowVideo.getOnErrorListener().onError(null, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1/b.mp4", shadowVideo.getVideoURIString());
        assertEquals(1, activity.lineManager.getSelectLinePosition());
    }
}
