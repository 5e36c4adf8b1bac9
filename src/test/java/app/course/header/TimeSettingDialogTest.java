/*
 * Drives TimeSettingDialog.showDuration with millisecond durations and reads the day, hour and
 * minute wheels through the dialog's static accessors. It checks how a positive duration is split
 * across the wheels and how a negative one switches the dialog to the stop-by-self state.
 */
package app.course.header;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.activity.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingDialogTest {

    @Test
    public void durationIsSplitIntoDayHourAndMinuteWheels() {
        // Set only when empty, so an application left there by earlier code is kept.
        if (ActivityTracker.getInstance().application == null) {
            ActivityTracker.getInstance().application = RuntimeEnvironment.getApplication();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeSettingDialog dialog = new TimeSettingDialog(activity);

        // 1 day, 1 hour, 1 minute and 1 second; day index 0 is "stop by self".
        dialog.showDuration(90061000L);
        // 90061000 ms splits as 86400000 + 3600000 + 60000 + 1000. One day sits at index 2 because
        // index 0 is the stop option, and the leftover second is dropped.
        assertEquals(2, TimeSettingDialog.getDayWheel(dialog).getCurrentItem());
        assertEquals(1, TimeSettingDialog.getHourWheel(dialog).getCurrentItem());
        assertEquals(1, TimeSettingDialog.getMinWheel(dialog).getCurrentItem());
        assertEquals(1, TimeSettingDialog.getSelectedMinute(dialog));

        // A negative duration hides the hour and minute wheels behind their covers.
        dialog.showDuration(-1L);
        // A negative duration selects index 0, the stop-by-self entry.
        assertEquals(0, TimeSettingDialog.getDayWheel(dialog).getCurrentItem());
        assertEquals(View.GONE, TimeSettingDialog.getHourWheel(dialog).getVisibility());
        assertEquals(View.VISIBLE, TimeSettingDialog.getMinCoverView(dialog).getVisibility());
    }
}
