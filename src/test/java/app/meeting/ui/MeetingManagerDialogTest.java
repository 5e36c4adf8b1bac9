/*
 * Builds MeetingManagerDialog for one attendee whose audioState is 2. It checks the labels the
 * dialog picks for the audio, video and presenter buttons, and that the cancel button dismisses
 * it.
 */
package app.meeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetingManagerDialogTest {

    @Test
    public void labelsFollowTheAttendeeStateAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RKCloudMeetingUserBean user = new RKCloudMeetingUserBean("u1");
        // Only audioState is set; the video and presenter labels come from the bean's other
        // defaults.
        user.audioState = 2;
        MeetingManagerDialog dialog = new MeetingManagerDialog(activity, "m1", user);
        dialog.show();
        // Idling the main looper runs any work posted by show before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals("关闭麦克风", ((TextView) dialog.findViewById(R.id.btn_meeting_manager_audio)).getText().toString());
        assertEquals("打开摄像头", ((TextView) dialog.findViewById(R.id.btn_meeting_manager_video)).getText().toString());
        assertEquals("设为主讲", ((TextView) dialog.findViewById(R.id.btn_meeting_manager_main)).getText().toString());

        // Clicking cancel and idling again must leave the dialog no longer showing.
        dialog.findViewById(R.id.btn_meeting_manager_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
