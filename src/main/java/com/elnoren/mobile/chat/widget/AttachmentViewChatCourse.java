/*
 * Shows a chat course attachment on the shared chat card layout and opens it on tap. bind reads
 * att_chat_course from the attachment held by the base AttachmentView and fills logo, title and
 * subtitle. It also installs listener objects that receive this view and reach back through the
 * static getters and openAttachment. A course with an address opens in the in-app web viewer; any
 * other course goes to AttachmentClickHandler.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.attach.AttachmentClickHandler;
import app.common.util.ImageLoader;
import chat.attachment.listeners.CourseAttachmentRemoveClickListener;
import chat.attachment.listeners.CourseAttachmentViewClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

import android.content.Intent;

/**
 * Card for a chat course attachment (type 15, not a live): logo, title and subtitle. In the
 * active style a remove icon hands the attachment to the click listener.
 */
public class AttachmentViewChatCourse extends AttachmentView {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;

    public AttachmentViewChatCourse(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewChatCourse(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewChatCourse(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the shared card layout into this view itself, so the findViewById lookups below
        // find its children.
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        iconView = findViewById(R.id.iv_chat_card_icon);
        titleView = findViewById(R.id.tv_chat_card_title);
        contentView = findViewById(R.id.tv_chat_card_content);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    public static Attachment getAttachment(AttachmentViewChatCourse view) {
        return view.attachment;
    }

    /**
     * getListener and getAttachmentListener return the same field.
     */
    public static OnAttachmentClickListener getListener(AttachmentViewChatCourse view) {
        return view.attachmentClickListener;
    }

    public static OnAttachmentClickListener getAttachmentListener(AttachmentViewChatCourse view) {
        return view.attachmentClickListener;
    }

    private void showContent(String text) {
        // Null or empty text hides the line, so the card shrinks instead of showing a blank row.
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(text);
            contentView.setVisibility(VISIBLE);
        }
    }

    public static View getActionView(AttachmentViewChatCourse view) {
        return view.removeIcon;
    }

    @Override
    public void bind() {
        // A missing attachment and a missing course both clear the card through reset and install
        // no listeners.
        AttChatCourse course = attachment == null ? null : attachment.getAtt_chat_course();
        if (course == null) {
            reset();
            return;
        }
        titleView.setText(course.getTitle());
        showContent(course.getSubTitle());
        // Loads the logo URL into iconView, with bg_img_default_att_header as the default picture.
        ImageLoader.loadImage(getContext(), course.getLogo(), iconView, R.drawable.bg_img_default_att_header);
        if (status == STATE_ACTIVE) {
            removeIcon.setOnClickListener(new CourseAttachmentRemoveClickListener(this));
            removeIcon.setVisibility(VISIBLE);
        } else {
            // The listener is cleared as well as hidden, so a view rebound in another state keeps
            // no remove handler from its earlier binding.
            removeIcon.setOnClickListener(null);
            removeIcon.setVisibility(GONE);
        }
        // A new click listener on each bind replaces the one from the previous binding.
        setOnClickListener(new CourseAttachmentViewClickListener(this));
    }

    /** Opens the course's address, or lets the mission handler open a course shared as a mission. */
    public void openAttachment() {
        AttChatCourse course = attachment == null ? null : attachment.getAtt_chat_course();
        if (course == null) {
            return;
        }
        // A null or empty URL sends the whole attachment to AttachmentClickHandler instead of the
        // web viewer.
        if (TextUtils.isEmpty(course.getUrl())) {
            AttachmentClickHandler.getInstance().dispatch(getContext(), attachment);
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(course.getUrl());
        params.setTitle(course.getTitle());
        params.setToolbarType(course.getToolbarType());
        Intent intent = new Intent(getContext(), WebAppCommonViewer.class);
        // The params travel under the key webViewerParams, and whatever reads this intent must use
        // the same key.
        intent.putExtra("webViewerParams", params);
        getContext().startActivity(intent);
    }
}
