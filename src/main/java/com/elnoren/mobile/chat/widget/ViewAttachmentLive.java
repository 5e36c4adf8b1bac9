package com.elnoren.mobile.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.LiveAttachmentClickListener2;
import chat.attachment.listeners.LiveAttachmentLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.live.LiveStatus;

/**
 * Attachment view for a live: a chat course of type 4 (attachment type 15) or a live mission
 * (type 30). It shows the live's logo, title and subtitle and a badge while the live is on; a click
 * opens the live, its replay or its web page.
 */
public class ViewAttachmentLive extends ViewAttachment {

    public Context context;
    public ImageView logoView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView statusView;
    public TextView extraView;
    public View container;
    public LiveStatus liveInfo;

    public ViewAttachmentLive(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewAttachmentLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_live, null);
        this.contentView = rootView;
        container = rootView.findViewById(R.id.rl_att_live_container);
        logoView = rootView.findViewById(R.id.iv_att_live_logo);
        titleView = rootView.findViewById(R.id.tv_att_live_title);
        subTitleView = rootView.findViewById(R.id.tv_att_live_subtitle);
        statusView = rootView.findViewById(R.id.tv_att_live_status);
        extraView = rootView.findViewById(R.id.tv_att_live_extra);
        addView(rootView);
    }

    public static Activity getActivity(ViewAttachmentLive view) {
        return (Activity) view.context;
    }

    public static LiveStatus getLiveInfo(ViewAttachmentLive view) {
        return view.liveInfo;
    }

    public static View getStatusView(ViewAttachmentLive view) {
        return view.statusView;
    }

    public static ContentLongClickListener getLongClickListener(ViewAttachmentLive view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getLongClickHandler(ViewAttachmentLive view) {
        return view.contentLongClickListener;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttChatCourse course = attachment == null ? null : attachment.getAtt_chat_course();
        if (course == null) {
            return;
        }
        liveInfo = course.getLiveStatus();
        titleView.setText(course.getTitle());
        subTitleView.setText(course.getSubTitle());
        if (!TextUtils.isEmpty(course.getLogo())) {
            ImageLoader.load(context, course.getLogo(), logoView);
        }
        // The badge shows only while the live is on (status 1).
        if (liveInfo != null && liveInfo.getLivestatus() == 1) {
            statusView.setText(course.getTypeTitle());
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(course.getTjTitle())) {
            extraView.setVisibility(View.GONE);
        } else {
            extraView.setText(course.getTjTitle());
            extraView.setVisibility(View.VISIBLE);
        }
        if (contentClickEnable) {
            contentView.setOnClickListener(new LiveAttachmentClickListener2(this, course));
        }
        contentView.setOnLongClickListener(new LiveAttachmentLongClickListener(this));
    }

    public View getRlcontainer() {
        return container;
    }
}
