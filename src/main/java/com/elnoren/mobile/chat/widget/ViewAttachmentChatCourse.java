package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.CourseAttachmentLongClickListener;
import chat.attachment.listeners.CourseAttachmentOpenListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.AttCourseInfo;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

/**
 * Attachment view for a chat course (type 15, any course type but live): its logo, title and
 * subtitle, a dot while it has news for the user, and a line of extra text. A click opens the
 * course's group, its address or the course itself.
 */
public class ViewAttachmentChatCourse extends ViewAttachment {
    public Context context;
    public View container;
    public ImageView logoView;
    public TextView titleView;
    public TextView subTitleView;
    public View overlayView;
    public TextView extraView;
    public boolean teacher;

    public ViewAttachmentChatCourse(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewAttachmentChatCourse(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_chat, null);
        this.contentView = rootView;
        container = rootView.findViewById(R.id.rl_att_chat_container);
        logoView = rootView.findViewById(R.id.iv_att_chat_logo);
        titleView = rootView.findViewById(R.id.tv_att_chat_title);
        subTitleView = rootView.findViewById(R.id.tv_att_chat_content);
        overlayView = rootView.findViewById(R.id.v_att_chat_overlay);
        extraView = rootView.findViewById(R.id.tv_att_chat_extra);
        addView(rootView);
    }

    public static ContentLongClickListener getLongClickListener(ViewAttachmentChatCourse view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getMenuListener(ViewAttachmentChatCourse view) {
        return view.contentLongClickListener;
    }

    public static View getOverlayView(ViewAttachmentChatCourse view) {
        return view.overlayView;
    }

    public static void setTeacher(ViewAttachmentChatCourse view, boolean teacher) {
        view.teacher = teacher;
    }

    /** Opens the course's address in the web viewer with the toolbar the course asks for. */
    public static void openUrl(ViewAttachmentChatCourse view, AttChatCourse course, boolean teacher) {
        view.teacher = teacher;
        WebViewerParams params = new WebViewerParams();
        params.setUrl(course.getUrl());
        params.setTitle(course.getTitle());
        params.setToolbarType(course.getToolbarType());
        Intent intent = new Intent(view.context, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        view.context.startActivity(intent);
    }

    public void hideExtraView() {
        extraView.setVisibility(View.GONE);
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttChatCourse course = attachment == null ? null : attachment.getAtt_chat_course();
        if (course == null) {
            return;
        }
        titleView.setText(course.getTitle());
        subTitleView.setText(course.getSubTitle());
        if (!TextUtils.isEmpty(course.getLogo())) {
            ImageLoader.load(context, course.getLogo(), logoView);
        }
        overlayView.setVisibility(course.getMsgStatus() == 1 ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(course.getTypeTitle())) {
            extraView.setVisibility(View.GONE);
        } else {
            extraView.setText(course.getTypeTitle());
            extraView.setVisibility(View.VISIBLE);
        }
        AttCourseInfo courseInfo = course.getCourseInfo();
        if (contentClickEnable) {
            contentView.setOnClickListener(new CourseAttachmentOpenListener(this, course, courseInfo));
        }
        contentView.setOnLongClickListener(new CourseAttachmentLongClickListener(this));
    }

    public View getRlcontainer() {
        return container;
    }
}
