/*
 * Opens a meeting screen, then calls the state listener's control-result callback from a separate
 * thread with the given codes. The thread must finish, and a toast must show the unmute-failed
 * text.
 */
package app.meeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.meeting.MeetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetingEventListenerTest {

    @Test
    public void aFailedUnmuteIsToldAndFreesTheSdkThread() throws Exception {
        Intent intent = new Intent().putExtra("meetingRoomId", "r1");
        // The meeting activity is set up before the manager's listener is used.
        Robolectric.buildActivity(MeetingActivity.class, intent).setup();
        Thread sdkThread = new Thread(() -> FloatMeetingManager.getInstance(RuntimeEnvironment.getApplication())
                .stateListener.onConfControlResultCallBack(5002, 4005));
        // Marked as a daemon so that, if it stays blocked, it does not keep the JVM alive.
        sdkThread.setDaemon(true);
        sdkThread.start();
        // Waits at most 5 s, so a blocked callback makes the isAlive check fail instead of hanging
        // the test.
        sdkThread.join(5000);
        // Runs the main-looper work the callback posted, such as showing the toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sdkThread.isAlive());
        assertEquals("取消静音失败", ShadowToast.getTextOfLatestToast());
    }
}
