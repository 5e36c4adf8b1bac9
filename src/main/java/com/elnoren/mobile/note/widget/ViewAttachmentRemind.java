/*
 * Shows a reminder attachment as its content and its time, and decides whether a tap on the
 * container goes to RemindClickListener. The time text is turned into a date when it holds only
 * digits and is shown unchanged otherwise. Each setAttachment call resets the container's click.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.note.listener.RemindClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.bean.AttRemind;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 附件里的一条提醒：提醒内容和提醒时间，点开提醒
 */
public class ViewAttachmentRemind extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public TextView contentText;
    public TextView timeText;

    public ViewAttachmentRemind(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_remind, this);
        contentView = findViewById(R.id.ll_att_remind_content);
        rlContainer = findViewById(R.id.rl_att_remind_container);
        contentText = (TextView) findViewById(R.id.tv_att_remind_content);
        timeText = (TextView) findViewById(R.id.tv_att_remind_time);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttRemind remind = attachment == null ? null : attachment.getAtt_remind();
        // With no reminder, only the click is cleared and the texts keep their previous values.
        if (remind == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        contentText.setText(remind.getRemindContent());
        String happenTime = remind.getHappenTime();
        String timeTextValue = happenTime;
        // A digit-only time is read as milliseconds since the epoch and formatted as
        // year-month-day hour:minute in the device's default locale. Any other non-empty text is
        // shown as it came, and an empty time hides the line.
        if (!TextUtils.isEmpty(happenTime) && TextUtils.isDigitsOnly(happenTime)) {
            timeTextValue = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(happenTime)));
        }
        timeText.setText(timeTextValue);
        timeText.setVisibility(TextUtils.isEmpty(timeTextValue) ? GONE : VISIBLE);
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new RemindClickListener(this, remind));
        } else {
            // A null listener alone leaves the view clickable, hence the setClickable(false).
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
    }

    /**
     * Exposes the host context to code outside this class.
     */
    public static Context getHostContext(ViewAttachmentRemind view) {
        return view.context;
    }
}
