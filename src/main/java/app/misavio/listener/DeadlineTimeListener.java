/*
 * Turns the day, hour and minute picked in a TimeSettingDialog into a deadline in milliseconds,
 * stores it on the TopicDiscussionSettingActivity and refreshes that activity's toolbar;
 * dismissing the dialog does nothing.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TopicDiscussionSettingActivity;

import app.course.header.TimeSettingDialog;

public class DeadlineTimeListener implements TimeSettingDialog.TimeSelectListener {
    public final TopicDiscussionSettingActivity activity;

    public DeadlineTimeListener(TopicDiscussionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(int day, int hour, int minute) {
        // duration in milliseconds, -1 when day is 0
        int totalTime;
        if (day == 0) {
            totalTime = -1;
        } else {
            // Day counts from 1, so day 2, hour 3, minute 30 gives 86,400,000 + 10,800,000 +
            // 1,800,000 = 99,000,000 ms.
            totalTime = (day - 1) * 24 * 60 * 60 * 1000;
            totalTime += hour * 1000 * 60 * 60;
            totalTime += minute * 1000 * 60;
        }

        TopicDiscussionSettingActivity.setDeadline(activity, totalTime);
        activity.refreshToolbar();
    }

    @Override
    public void onDismiss() {

    }
}
