/*
 * Checks and displays a reminder time picked in a date-time picker for the unread-reminder screen.
 * The picked date is stored as the activity's remind time before it is checked. A time already
 * past, or more than 365 days away, shows a toast and resets the remind time to now plus 30
 * minutes, with no change to the displayed text or colours. Any other time is turned into a
 * relative text of whole months, days, hours or minutes, written to the remind-time view, and that
 * view and the remind label are coloured.
 */
package app.notice.ui;

import android.graphics.Color;

import app.module.reminder.util.ReminderConstants;
import app.module.reminder.widget.DateTimePicker;
import app.module.reminder.widget.TipToast;

import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;

import java.util.Calendar;
import java.util.Date;

public class RemindTimeListener implements DateTimePicker.OnDateSelectListener {
    public final NoticeUnreadRemindActivity activity;

    public RemindTimeListener(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        NoticeUnreadRemindActivity.accessSetRemindTime(this.activity, date);
        if (date.getTime() < System.currentTimeMillis()) {
            new TipToast(this.activity,
                    "\u4eb2\uff0c\u63d0\u9192\u65f6\u95f4\u5df2\u8fc7\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            Date now = new Date();
            // The activity's shared calendar is replaced with a new instance, set to now plus 30
            // minutes, and its time becomes the remind time.
            NoticeUnreadRemindActivity.accessSetCalendar(this.activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.accessCalendar(this.activity).setTime(now);
            // The fallback is now plus 30 minutes.
            NoticeUnreadRemindActivity.accessCalendar(this.activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity activity = this.activity;
            NoticeUnreadRemindActivity.accessSetRemindTime(activity, NoticeUnreadRemindActivity.accessCalendar(activity).getTime());
            return;
        }
        // Dates beyond 365 days of milliseconds, computed as a long, are rejected; a pick 366 days
        // ahead fails even in a leap year.
        if (date.getTime() - System.currentTimeMillis() > ReminderConstants.DAY_MILLIS * 365L) {
            new TipToast(this.activity,
                    "\u4eb2\uff0c\u63d0\u9192\u65f6\u95f4\u4e0d\u80fd\u8d85\u8fc71\u5e74\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            Date now = new Date();
            NoticeUnreadRemindActivity.accessSetCalendar(this.activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.accessCalendar(this.activity).setTime(now);
            NoticeUnreadRemindActivity.accessCalendar(this.activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity activity = this.activity;
            NoticeUnreadRemindActivity.accessSetRemindTime(activity, NoticeUnreadRemindActivity.accessCalendar(activity).getTime());
            return;
        }
        // The division truncates, so anything less than 24 hours ahead counts as 0 days.
        long days = (date.getTime() - System.currentTimeMillis()) / ReminderConstants.DAY_MILLIS;
        Calendar current = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        // The remind time was set to the picked date on entry, so this calendar holds the same
        // instant.
        selected.setTime(NoticeUnreadRemindActivity.accessRemindTime(this.activity));
        // whole months between now and the selected time
        int currentMonth = current.get(Calendar.MONTH);
        int monthDiff = selected.get(Calendar.MONTH) - currentMonth;
        int currentYear = current.get(Calendar.YEAR);
        int months = monthDiff + (selected.get(Calendar.YEAR) - currentYear) * 12;
        // Zeroing year and month on both calendars leaves only the day of month and the time of
        // day to compare; a picked remainder earlier than now's means the last month is
        // incomplete. Now on 20 Apr at 09:00 with a pick on 19 Jul at 18:00 gives 3 months, then
        // 2.
        current.set(Calendar.YEAR, 0);
        selected.set(Calendar.YEAR, 0);
        current.set(Calendar.MONTH, 0);
        selected.set(Calendar.MONTH, 0);
        if (selected.getTimeInMillis() - current.getTimeInMillis() < 0L) {
            months--;
        }
        String formatted = ReminderConstants.DATE_FORMAT.format(date);
        // Below one month and one day, an hour or more shows whole hours and less shows whole
        // minutes; 90 minutes ahead gives 1, 59 minutes gives 59, each followed by a fixed suffix.
        // Every figure reads the clock again.
        if (months < 1) {
            if (days < 1L) {
                if ((date.getTime() - System.currentTimeMillis()) / ReminderConstants.MINUTE_MILLIS < 60L) {
                    if ((date.getTime() - System.currentTimeMillis()) / ReminderConstants.MINUTE_MILLIS >= 1L) {
                        NoticeUnreadRemindActivity.accessRemindTimeView(this.activity)
                                .setText((date.getTime() - System.currentTimeMillis()) / ReminderConstants.MINUTE_MILLIS + " \u5206\u949f\u540e");
                    } else {
                        // Under one whole minute, a fixed text stands in for the number.
                        NoticeUnreadRemindActivity.accessRemindTimeView(this.activity).setText("\u534a\u5206\u949f\u540e");
                    }
                } else {
                    NoticeUnreadRemindActivity.accessRemindTimeView(this.activity)
                            .setText((date.getTime() - System.currentTimeMillis()) / ReminderConstants.HOUR_MILLIS + " \u5c0f\u65f6\u540e");
                }
            } else {
                // One day or more pairs the truncated day count with the formatted date; one month
                // or more pairs the month count with it.
                NoticeUnreadRemindActivity.accessRemindTimeView(this.activity)
                        .setText((date.getTime() - System.currentTimeMillis()) / ReminderConstants.DAY_MILLIS
                        + " \u5929\u540e " + formatted);
            }
        } else {
            NoticeUnreadRemindActivity.accessRemindTimeView(this.activity).setText(months + "\u4e2a\u6708\u540e " + formatted);
        }
        // A time still ahead turns both the label and the value #0099ff; otherwise both are black.
        if (date.getTime() >= System.currentTimeMillis()) {
            NoticeUnreadRemindActivity.accessRemindLabel(this.activity).setTextColor(Color.parseColor("#0099ff"));
            NoticeUnreadRemindActivity.accessRemindTimeView(this.activity).setTextColor(Color.parseColor("#0099ff"));
        } else {
            NoticeUnreadRemindActivity.accessRemindLabel(this.activity).setTextColor(Color.parseColor("#000000"));
            NoticeUnreadRemindActivity.accessRemindTimeView(this.activity).setTextColor(Color.parseColor("#000000"));
        }
    }
}
