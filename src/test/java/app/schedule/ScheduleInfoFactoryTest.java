/*
 * Checks that ScheduleInfoFactory.createDoneSchedule builds a ScheduleInfo with flag and donestate
 * both 1 and the done title.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleInfoFactoryTest {

    @Test
    public void doneScheduleIsFlaggedDoneWithTheDoneTitle() {
        ScheduleInfo info = ScheduleInfoFactory.createDoneSchedule(RuntimeEnvironment.getApplication());

        assertEquals(1, info.getFlag());
        assertEquals(1, info.getDonestate());
        // The expected title is read from the schedule_has_done resource, so the check does not
        // rest on one translation.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.schedule_has_done), info.getTitle());
    }
}
