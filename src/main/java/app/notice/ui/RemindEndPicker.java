/*
 * Handles a chosen reminder end time for the unread-reminder screen. It stores the date on the
 * activity and turns it into a relative label such as minutes, hours, days or months from now. A
 * past date, or one more than 365 DAY_MILLIS ahead, gets a toast. The stored end is then replaced
 * with now plus 30 minutes, and the method returns without touching the label. Otherwise the label
 * text and the label colors are updated.
 */
package app.notice.ui;

import android.graphics.Color;

import app.module.reminder.widget.DateTimePicker;
import app.module.reminder.widget.TipToast;
import app.module.reminder.util.ReminderConstants;

import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;

import java.util.Calendar;
import java.util.Date;

public class RemindEndPicker implements DateTimePicker.OnDateSelectListener {
    public final NoticeUnreadRemindActivity activity;

    public RemindEndPicker(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        // Stored before validation, so the month calculation below can read it back through
        // getEndDate.
        NoticeUnreadRemindActivity.setEndDate(activity, date);
        if (date.getTime() < System.currentTimeMillis()) {
            new TipToast(activity, "亲，提醒时间已过，请重新选择");
            Date now = new Date();
            NoticeUnreadRemindActivity.setRemindCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getRemindCalendar(activity).setTime(now);
            NoticeUnreadRemindActivity.getRemindCalendar(activity).add(Calendar.MINUTE, 30);
            // The replacement end is built on a fresh calendar stored on the activity as its
            // remind calendar.
            NoticeUnreadRemindActivity.setEndDate(activity, NoticeUnreadRemindActivity.getRemindCalendar(activity).getTime());
            return;
        }
        if (date.getTime() - System.currentTimeMillis() > ReminderConstants.DAY_MILLIS * 365) {
            new TipToast(activity, "亲，提醒时间不能超过1年，请重新选择");
            Date now = new Date();
            NoticeUnreadRemindActivity.setRemindCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getRemindCalendar(activity).setTime(now);
            NoticeUnreadRemindActivity.getRemindCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setEndDate(activity, NoticeUnreadRemindActivity.getRemindCalendar(activity).getTime());
            return;
        }

        long diffDay = (date.getTime() - System.currentTimeMillis()) / ReminderConstants.DAY_MILLIS;
        // whole months between now and the selected date
        Calendar now = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.setTime(NoticeUnreadRemindActivity.getEndDate(activity));
        // Month count is the month difference plus 12 per year. Zeroing year and month leaves only
        // day and time to compare. If the selected day and time fall earlier than now's, one month
        // is taken off. Example: now is Jan 20 at 10:00 and the pick is Mar 5 at 09:00. The first
        // count is 2, then day 5 is before day 20, so it becomes 1.
        int month = selected.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        month += (selected.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12;
        now.set(Calendar.YEAR, 0);
        selected.set(Calendar.YEAR, 0);
        now.set(Calendar.MONTH, 0);
        selected.set(Calendar.MONTH, 0);
        if (selected.getTimeInMillis() - now.getTimeInMillis() < 0) {
            month--;
        }
        String dateText = ReminderConstants.DATE_FORMAT.format(date);
        // Label choice for under a month: 45 minutes ahead gives "45 分钟后". Under one minute gives
        // a fixed text. 150 minutes gives "2 小时后" by integer division. One or more days gives the
        // day count plus the formatted date.
        if (month < 1) {
            if (diffDay < 1) {
                if ((date.getTime() - System.currentTimeMillis()) / 1000 / 60 < 60) {
                    if ((date.getTime() - System.currentTimeMillis()) / 1000 / 60 >= 1) {
                        NoticeUnreadRemindActivity.getEndTimeView(activity).setText((date.getTime() - System.currentTimeMillis()) / 1000 / 60 + " 分钟后");
                    } else {
                        NoticeUnreadRemindActivity.getEndTimeView(activity).setText("半分钟后");
                    }

                } else {
                    NoticeUnreadRemindActivity.getEndTimeView(activity).setText((date.getTime() - System.currentTimeMillis()) / 1000 / 60 / 60 + " 小时后");
                }
            } else {
                NoticeUnreadRemindActivity.getEndTimeView(activity).setText((date.getTime() - System.currentTimeMillis()) / ReminderConstants.DAY_MILLIS + " 天后 " + dateText);
            }
        } else {
            NoticeUnreadRemindActivity.getEndTimeView(activity).setText(month + "个月后 " + dateText);
        }
        if (date.getTime() >= System.currentTimeMillis()) {
            NoticeUnreadRemindActivity.getRemindLabelView(activity).setTextColor(Color.parseColor("#0099ff"));
            NoticeUnreadRemindActivity.getEndTimeView(activity).setTextColor(Color.parseColor("#0099ff"));
        } else {
            NoticeUnreadRemindActivity.getRemindLabelView(activity).setTextColor(Color.parseColor("#000000"));
            NoticeUnreadRemindActivity.getEndTimeView(activity).setTextColor(Color.parseColor("#000000"));
        }
    }
}
