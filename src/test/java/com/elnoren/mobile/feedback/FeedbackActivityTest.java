/*
 * Checks that touching the feedback conversation list closes the keyboard focus and the more panel
 * without closing the screen. The AccountManager singleton is created first from the application
 * context. Then the activity is set up and driven through its exposed view fields: open the panel,
 * focus the input, touch the list, and check focus, panel visibility and isFinishing.
 */
package com.elnoren.mobile.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** A tap on the conversation while typing closes the keyboard and the more panel, and the screen stays. */
    @Test
    public void aTapOnTheListWhileTypingLeavesTheInputAndClosesTheMorePanel() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_feedback_more).performClick();
        assertEquals(View.VISIBLE, activity.morePanel.getVisibility());
        activity.inputView.requestFocus();
        assertTrue(activity.inputView.hasFocus());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) with no ACTION_UP after it is all that is sent, so the
        // activity must react to the down event itself.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Work the touch handler posts, such as hiding the panel, runs only once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.inputView.hasFocus());
        assertEquals(View.GONE, activity.morePanel.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
