/*
 * Starts ShareScreenActivity with an RTSP URL and IP extras. It checks that the activity publishes
 * itself in the static instance field during setup, and that its stop button finishes it.
 */
package com.elnoren.mobile.intelligentclassroom;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenActivityTest {

    @Test
    public void stopButtonEndsTheShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareScreenActivity.class);
        intent.putExtra("share_screen_rtsp_url", "rtsp://127.0.0.1:8554/screen");
        intent.putExtra("share_screen_rtsp_ip", "127.0.0.1");
        ShareScreenActivity activity = Robolectric.buildActivity(ShareScreenActivity.class, intent).setup().get();
        // The instance field is static, so this state outlives the activity unless the activity
        // clears it.
        assertSame(activity, ShareScreenActivity.instance);

        activity.findViewById(R.id.btn_stop).performClick();

        // isFinishing turns true as soon as finish() has been called, even before the activity is
        // destroyed.
        assertTrue(activity.isFinishing());
    }
}
