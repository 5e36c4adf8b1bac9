/*
 * Binds a micro course card. The one- and two-argument constructors pass on to the three-argument
 * one, so the shared chat card layout is inflated once and its views looked up once. bind runs
 * after the base class holds an attachment and a status: it copies the course into the course
 * field and the views and installs listeners built from this view. The static accessors expose the
 * bound course and the listener to code outside the class.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.MicroCourseClickListener;
import chat.attachment.listeners.MicroCourseViewClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Card for a micro course attachment (type 41): cover, title and description. A click plays the
 * course in the web viewer; in the active style the remove icon hands it to the course listener.
 */
public class ViewAttachmentMicroCourse extends AttachmentView {

    /** Told when the course's action icon is tapped. */
    public interface OnCourseClickListener {
        void onCourseClick(MicroCourse course);
    }

    public ImageView coverView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    /**
     * The course of the last bind, or null when the attachment had none; showCourse reads it.
     */
    public MicroCourse course;
    /**
     * Set by setOnCourseClickListener and may stay null.
     */
    public OnCourseClickListener courseListener;

    public ViewAttachmentMicroCourse(@NonNull Context context) {
        this(context, null);
    }

    public ViewAttachmentMicroCourse(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewAttachmentMicroCourse(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout's views straight to this card.
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        coverView = findViewById(R.id.iv_chat_card_icon);
        titleView = findViewById(R.id.tv_chat_card_title);
        contentView = findViewById(R.id.tv_chat_card_content);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    /**
     * getCallback and getListener return the same field.
     */
    public static OnCourseClickListener getCallback(ViewAttachmentMicroCourse view) {
        return view.courseListener;
    }

    public static OnCourseClickListener getListener(ViewAttachmentMicroCourse view) {
        return view.courseListener;
    }

    public static MicroCourse getCourse(ViewAttachmentMicroCourse view) {
        return view.course;
    }

    public void setOnCourseClickListener(OnCourseClickListener courseListener) {
        this.courseListener = courseListener;
    }

    @Override
    public void bind() {
        // A missing attachment and an attachment without a course both end in reset, and course
        // stays null so showCourse does nothing.
        course = attachment == null ? null : attachment.getAtt_micro_course();
        if (course == null) {
            reset();
            return;
        }
        titleView.setText(course.getTitle());
        // A null or empty description hides its line, so the card shows only cover and title.
        if (TextUtils.isEmpty(course.getDescription())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(course.getDescription());
            contentView.setVisibility(VISIBLE);
        }
        ImageLoader.loadImage(getContext(), course.getCover(), coverView, R.drawable.bg_img_default_att_header);
        // Only the active status shows the remove icon and gives it a listener; in any other
        // status the icon is hidden, though a listener set by an earlier bind stays on it.
        if (status == STATE_ACTIVE) {
            removeIcon.setOnClickListener(new MicroCourseClickListener(this));
            removeIcon.setVisibility(VISIBLE);
        } else {
            removeIcon.setVisibility(GONE);
        }
        // The whole card gets a new listener on every bind, whatever the status.
        setOnClickListener(new MicroCourseViewClickListener(this));
    }

    /** Plays the course in the web viewer. */
    public void showCourse() {
        // No bound course or an empty address means no activity is started.
        if (course == null || TextUtils.isEmpty(course.getUrl())) {
            return;
        }
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        // The viewer receives the address under "url" and the heading under "title".
        intent.putExtra("url", course.getUrl());
        intent.putExtra("title", course.getTitle());
        getContext().startActivity(intent);
    }
}
