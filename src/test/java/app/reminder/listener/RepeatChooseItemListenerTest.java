/*
 * Opens RepeatChooseActivity, picks a row and backs out. The result intent must then carry a
 * repeatInterval of fourteen days in milliseconds and the matching remind_two_weeks text.
 */
package app.reminder.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.module.reminder.util.ReminderConstants;

import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.RepeatChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatChooseItemListenerTest {

    @Test
    public void pickingARowReturnsItsRepeatInterval() {
        RepeatChooseActivity activity = Robolectric.buildActivity(RepeatChooseActivity.class).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.lv_repeat_choose);

        // Position 3 is the zero-based fourth row, which must map to two weeks. Reordering the
        // rows breaks this expectation.
        listView.performItemClick(null, 3, 3);
        // The result is read only after back is pressed, so the pick must already have set it, or
        // the back handling must set it.
        activity.onBackPressed();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(ReminderConstants.DAY_MILLIS * 14, result.getLongExtra("repeatInterval", -1));
        assertEquals(activity.getString(R.string.remind_two_weeks), result.getStringExtra("repeatText"));
    }
}
