/*
 * Opens CourseChatActivity in window mode 1 and checks that a tap on the lesson cover switches it
 * to mode 0. After the switch, the cover no longer consumes touches and the lesson top bar is
 * visible.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    @Test
    public void aTapOnTheSmallWindowOpensTheLessonPagesFullScreen() {
        ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g42\",\"coursename\":\"Algebra\"}", ChatCourseInfo.class);
        // bsId and windowMode go in as intent extras; windowMode 1 is the starting mode checked
        // right after setup.
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42")
                .putExtra("bsId", 78).putExtra("windowMode", 1);
        CourseChatActivity activity = Robolectric.buildActivity(CourseChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getWindowMode());

        View cover = activity.findViewById(R.id.lesson_cover);
        long now = SystemClock.uptimeMillis();
        // In mode 1 the cover consumes the DOWN; the UP 50 ms later at the same point completes a
        // tap, and that changes the mode.
        assertTrue(cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(0, activity.getWindowMode());

        // Full screen, touches go on to the pages and the top bar shows.
        assertFalse(cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lesson_top).getVisibility());
    }
}
