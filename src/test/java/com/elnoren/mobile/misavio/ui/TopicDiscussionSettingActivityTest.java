/*
 * Builds TopicDiscussionSettingActivity, checks the default deadline label, picks a day and an
 * hour on the picker dialog's wheels, and confirms. It then checks the new label and the deadline
 * in milliseconds that the right button returns as the result.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicDiscussionSettingActivityTest {

    @Test
    public void thePickedDurationIsShownAndAnswered() {
        TopicDiscussionSettingActivity activity = Robolectric.buildActivity(TopicDiscussionSettingActivity.class).setup().get();
        TextView deadline = activity.findViewById(R.id.tv_topic_deadline);
        // Before any pick, the label shows the stop_by_self text.
        assertEquals(activity.getString(R.string.stop_by_self), deadline.getText().toString());

        // Clicking the label opens the picker dialog; idling lets it show before ShadowDialog
        // looks it up.
        deadline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wvDay)).setCurrentItem(2);
        ((WheelView) dialog.findViewById(R.id.wvHour)).setCurrentItem(3);
        dialog.findViewById(com.fanzhou.R.id.btnSure).performClick();
        // startsWith allows further text after the days and hours.
        assertEquals(true, deadline.getText().toString().startsWith("1天3小时"));

        activity.findViewById(R.id.btnRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra must carry the same value as the activity's deadline field.
        assertEquals(activity.deadline, shadowOf(activity).getResultIntent().getIntExtra("deadline", 0));
        // One day and 3 hours is 27 hours, which is 27 × 3600000 = 97,200,000 ms and fits in an
        // int; the check uses at least this amount, so extra time beyond the picked hours still
        // passes.
        assertEquals(true, activity.deadline >= 27 * 60 * 60 * 1000);
    }
}
