package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.task.ApiLoaderTask;
import app.module.reminder.widget.DateTimePicker;
import app.notice.ui.RemindDeadlineListener;
import app.notice.ui.RemindEndPicker;
import app.notice.ui.RemindStartPicker;
import app.notice.ui.RemindTimeListener;
import app.notice.ui.UnreadRemindLoadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * Reminds the unread receivers of a notice ("notice"): the remind time, the deadline and the
 * start/end of the reminding, each picked in a date-time dialog, and the channels (sms, e-mail,
 * voice, app) the server allows, which the send-auth query shows. Confirm returns the choice.
 */
public class NoticeUnreadRemindActivity extends Activity implements View.OnClickListener {

    public NoticeInfo notice;
    public Calendar calendar = Calendar.getInstance();
    public Date remindTime;
    public Date deadline;
    public Date startDate;
    public Date endDate;

    public TextView remindLabel;
    public TextView remindTimeView;
    public TextView deadlineView;
    public TextView startTimeView;
    public TextView endTimeView;

    public View smsRemindLayout;
    public TextView smsRemindTitle;
    public CheckBox smsRemindSwitch;
    public View emailRemindLayout;
    public TextView emailRemindTitle;
    public CheckBox emailRemindSwitch;
    public View voiceRemindLayout;
    public TextView voiceRemindTitle;
    public CheckBox voiceRemindSwitch;
    public View appRemindLayout;
    public CheckBox appRemindSwitch;

    public DateTimePicker remindTimePicker;
    public DateTimePicker deadlinePicker;
    public DateTimePicker startPicker;
    public DateTimePicker endPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_unread_remind);
        notice = getIntent().getParcelableExtra("notice");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_unread_remind_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);

        remindLabel = (TextView) findViewById(R.id.tv_remind_label);
        remindTimeView = (TextView) findViewById(R.id.tv_remind_time);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        remindTimeView.setOnClickListener(this);
        deadlineView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        smsRemindLayout = findViewById(R.id.ll_sms_remind);
        smsRemindTitle = (TextView) findViewById(R.id.tv_sms_remind);
        smsRemindSwitch = (CheckBox) findViewById(R.id.cb_sms_remind);
        emailRemindLayout = findViewById(R.id.ll_email_remind);
        emailRemindTitle = (TextView) findViewById(R.id.tv_email_remind);
        emailRemindSwitch = (CheckBox) findViewById(R.id.cb_email_remind);
        voiceRemindLayout = findViewById(R.id.ll_voice_remind);
        voiceRemindTitle = (TextView) findViewById(R.id.tv_voice_remind);
        voiceRemindSwitch = (CheckBox) findViewById(R.id.cb_voice_remind);
        appRemindLayout = findViewById(R.id.ll_app_remind);
        appRemindSwitch = (CheckBox) findViewById(R.id.cb_app_remind);

        remindTimePicker = new DateTimePicker(this, new RemindTimeListener(this));
        deadlinePicker = new DateTimePicker(this, new RemindDeadlineListener(this));
        startPicker = new DateTimePicker(this, new RemindStartPicker(this));
        endPicker = new DateTimePicker(this, new RemindEndPicker(this));

        String noticeId = notice != null ? String.valueOf(notice.getId()) : null;
        new ApiLoaderTask<>(this, ApiUrls.buildNoticeSendAuthUrl(this, null, noticeId), NoticeSendAuthInfo.class,
                new UnreadRemindLoadTask(this)).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            Intent data = new Intent();
            data.putExtra("notice", notice);
            data.putExtra("remindTime", remindTime != null ? remindTime.getTime() : 0L);
            data.putExtra("deadline", deadline != null ? deadline.getTime() : 0L);
            data.putExtra("startTime", startDate != null ? startDate.getTime() : 0L);
            data.putExtra("endTime", endDate != null ? endDate.getTime() : 0L);
            data.putExtra("smsRemind", smsRemindSwitch.isChecked());
            data.putExtra("emailRemind", emailRemindSwitch.isChecked());
            data.putExtra("voiceRemind", voiceRemindSwitch.isChecked());
            data.putExtra("appRemind", appRemindSwitch.isChecked());
            setResult(RESULT_OK, data);
            finish();
        } else if (v == remindTimeView) {
            remindTimePicker.show(remindTime != null ? remindTime.getTime() : 0L);
        } else if (v == deadlineView) {
            deadlinePicker.show(deadline != null ? deadline.getTime() : 0L);
        } else if (v == startTimeView) {
            startPicker.show(startDate != null ? startDate.getTime() : 0L);
        } else if (v == endTimeView) {
            endPicker.show(endDate != null ? endDate.getTime() : 0L);
        }
    }

    // Accessors for the taken-out pickers and the load task.

    public static Date accessSetRemindTime(NoticeUnreadRemindActivity activity, Date date) {
        activity.remindTime = date;
        return date;
    }

    public static Date accessRemindTime(NoticeUnreadRemindActivity activity) {
        return activity.remindTime;
    }

    public static Date accessSetDeadline(NoticeUnreadRemindActivity activity, Date date) {
        activity.deadline = date;
        return date;
    }

    public static Date accessDeadline(NoticeUnreadRemindActivity activity) {
        return activity.deadline;
    }

    public static Calendar accessSetCalendar(NoticeUnreadRemindActivity activity, Calendar calendar) {
        activity.calendar = calendar;
        return calendar;
    }

    public static Calendar accessCalendar(NoticeUnreadRemindActivity activity) {
        return activity.calendar;
    }

    public static Calendar setRemindCalendar(NoticeUnreadRemindActivity activity, Calendar calendar) {
        return accessSetCalendar(activity, calendar);
    }

    public static Calendar getRemindCalendar(NoticeUnreadRemindActivity activity) {
        return activity.calendar;
    }

    public static Date setStartDate(NoticeUnreadRemindActivity activity, Date date) {
        activity.startDate = date;
        return date;
    }

    public static Date getStartDate(NoticeUnreadRemindActivity activity) {
        return activity.startDate;
    }

    public static Date setEndDate(NoticeUnreadRemindActivity activity, Date date) {
        activity.endDate = date;
        return date;
    }

    public static Date getEndDate(NoticeUnreadRemindActivity activity) {
        return activity.endDate;
    }

    public static TextView accessRemindLabel(NoticeUnreadRemindActivity activity) {
        return activity.remindLabel;
    }

    public static TextView getRemindLabelView(NoticeUnreadRemindActivity activity) {
        return activity.remindLabel;
    }

    public static TextView accessRemindTimeView(NoticeUnreadRemindActivity activity) {
        return activity.remindTimeView;
    }

    public static TextView accessDeadlineView(NoticeUnreadRemindActivity activity) {
        return activity.deadlineView;
    }

    public static TextView getStartTimeView(NoticeUnreadRemindActivity activity) {
        return activity.startTimeView;
    }

    public static TextView getEndTimeView(NoticeUnreadRemindActivity activity) {
        return activity.endTimeView;
    }

    public static View getSmsRemindLayout(NoticeUnreadRemindActivity activity) {
        return activity.smsRemindLayout;
    }

    public static TextView getSmsRemindTitle(NoticeUnreadRemindActivity activity) {
        return activity.smsRemindTitle;
    }

    public static CheckBox getSmsRemindSwitch(NoticeUnreadRemindActivity activity) {
        return activity.smsRemindSwitch;
    }

    public static View getEmailRemindLayout(NoticeUnreadRemindActivity activity) {
        return activity.emailRemindLayout;
    }

    public static TextView getEmailRemindTitle(NoticeUnreadRemindActivity activity) {
        return activity.emailRemindTitle;
    }

    public static CheckBox getEmailRemindSwitch(NoticeUnreadRemindActivity activity) {
        return activity.emailRemindSwitch;
    }

    public static View getVoiceRemindLayout(NoticeUnreadRemindActivity activity) {
        return activity.voiceRemindLayout;
    }

    public static TextView getVoiceRemindTitle(NoticeUnreadRemindActivity activity) {
        return activity.voiceRemindTitle;
    }

    public static CheckBox getVoiceRemindSwitch(NoticeUnreadRemindActivity activity) {
        return activity.voiceRemindSwitch;
    }

    public static View getAppRemindLayout(NoticeUnreadRemindActivity activity) {
        return activity.appRemindLayout;
    }

    public static CheckBox getAppRemindSwitch(NoticeUnreadRemindActivity activity) {
        return activity.appRemindSwitch;
    }
}
