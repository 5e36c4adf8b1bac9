/*
 * Checks that the remind screen replaces a remind time an hour in the past with one half an hour
 * from now, reading the stored time back through NoticeUnreadRemindActivity.accessRemindTime.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.notice.ui.RemindTimeListener;

/**
 * A remind time picked in the past is replaced by a time half an hour ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeUnreadRemindActivityTest {

    @Test
    public void pastRemindTimeFallsBackToHalfAnHourAhead() {
        // Only create is run, which is enough for the listener to store a time on the activity.
        NoticeUnreadRemindActivity activity = Robolectric.buildActivity(NoticeUnreadRemindActivity.class).create().get();

        long before = System.currentTimeMillis();
        // The picked date is one hour, 3,600,000 ms, before the time taken just before.
        new RemindTimeListener(activity).onDateSelected(new Date(before - 60 * 60 * 1000L));
        long after = System.currentTimeMillis();

        long remindAt = NoticeUnreadRemindActivity.accessRemindTime(activity).getTime();
        // The clock is read before and after the pick, so the bounds are the two readings plus
        // 1,800,000 ms and allow for any time spent inside the call.
        assertTrue(remindAt >= before + 30 * 60 * 1000L);
        assertTrue(remindAt <= after + 30 * 60 * 1000L);
    }
}
