/*
 * Shows a live attachment on the shared chat card layout, with a progress spinner. bind caches the
 * course and its LiveStatus in public fields, fills the card and sets LiveAttachmentClickListener.
 * openAttachment shows the spinner and runs LiveAttachmentClickListener3 with the cached course.
 * The listeners get this view and read activity, live status, attachment, callback and spinner
 * through the static getters, so openAttachment does nothing until a bind has found a course.
 */
package com.elnoren.mobile.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.LiveAttachmentClickListener;
import chat.attachment.listeners.LiveAttachmentClickListener3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveStatus;

/**
 * Card for a live attachment (a chat course of type 4, or a live mission): logo, title and
 * subtitle. A click plays the live or its replay, unless a click listener takes it over.
 */
public class AttachmentViewLive extends AttachmentView {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public View progressView;
    public ImageView removeIcon;
    /**
     * Set by bind; it is null before the first bind and after a bind that found no course.
     */
    public AttChatCourse course;
    public LiveStatus liveInfo;

    public AttachmentViewLive(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewLive(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewLive(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        iconView = findViewById(R.id.iv_chat_card_icon);
        titleView = findViewById(R.id.tv_chat_card_title);
        contentView = findViewById(R.id.tv_chat_card_content);
        progressView = findViewById(R.id.pb_chat_card_progress);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    public static Activity getActivity(AttachmentViewLive view) {
        // Casts the context, so it needs a view created with an Activity; any other context throws
        // ClassCastException.
        return (Activity) view.getContext();
    }

    public static Context getParentContext(AttachmentViewLive view) {
        return view.getContext();
    }

    public static LiveStatus getLiveInfo(AttachmentViewLive view) {
        return view.liveInfo;
    }

    public static Attachment getAttachment(AttachmentViewLive view) {
        return view.attachment;
    }

    /**
     * getPendingCallback and getListener return the same field.
     */
    public static OnAttachmentClickListener getPendingCallback(AttachmentViewLive view) {
        return view.attachmentClickListener;
    }

    public static OnAttachmentClickListener getListener(AttachmentViewLive view) {
        return view.attachmentClickListener;
    }

    public static View getProgressView(AttachmentViewLive view) {
        return view.progressView;
    }

    @Override
    public void bind() {
        // course is refreshed on every bind, but liveInfo only when a course is present.
        course = attachment == null ? null : attachment.getAtt_chat_course();
        if (course == null) {
            reset();
            return;
        }
        liveInfo = course.getLiveStatus();
        titleView.setText(course.getTitle());
        if (TextUtils.isEmpty(course.getSubTitle())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(course.getSubTitle());
            contentView.setVisibility(VISIBLE);
        }
        ImageLoader.loadImage(getContext(), course.getLogo(), iconView, R.drawable.bg_img_default_att_header);
        // Every successful bind hides the spinner, which clears one left visible by an earlier
        // openAttachment.
        progressView.setVisibility(GONE);
        removeIcon.setVisibility(status == STATE_ACTIVE ? VISIBLE : GONE);
        setOnClickListener(new LiveAttachmentClickListener(this));
    }

    /** Plays the live or its replay, or hands the click to the listener set on the view. */
    public void openAttachment() {
        // Does nothing before a bind that found a course.
        if (course == null) {
            return;
        }
        // The spinner is shown before the listener runs and stays until something hides it,
        // through getProgressView or the next bind.
        progressView.setVisibility(VISIBLE);
        new LiveAttachmentClickListener3(this, course).onClick(this);
    }
}
