/*
 * Opens CourseChatActivity with a bsId and clazzid and checks the screen-cast top bar. The exit
 * button carries its string, and the bar hides after six seconds of looper time. A quick tap on
 * the cover shows the bar again. Confirming exit records the bsId in CourseChatActivity.db and
 * removes HomeworkTabsFragment from the fragment manager.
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
import android.widget.Button;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.dialog.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTabsFragmentTest {

    @Test
    public void screenCastOverTheCourseChatShowsItsBarOnATapAndLeavesOnExit() {
        ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g42\",\"coursename\":\"Algebra\"}", ChatCourseInfo.class);
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42")
                .putExtra("bsId", 77).putExtra("clazzid", "c7");
        CourseChatActivity activity = Robolectric.buildActivity(CourseChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View bar = activity.findViewById(R.id.ppt_top);
        Button exit = (Button) activity.findViewById(R.id.exit_ppt);
        assertEquals(activity.getString(R.string.course_screen_exit), exit.getText().toString());
        // idleFor advances the looper's clock and runs work delayed up to six seconds, such as the
        // bar's hide, without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, bar.getVisibility());

        // A quick tap on the cover shows the bar again.
        View cover = activity.findViewById(R.id.cover);
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());

        exit.performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // db is static on the activity, so it still holds 77 after this activity is gone and
        // carries over to later tests.
        assertTrue(CourseChatActivity.db.contains(77));
        assertFalse(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeworkTabsFragment));
    }
}
