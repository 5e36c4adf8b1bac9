/*
 * Shows an open-course lesson attachment as a card. The constructors inflate the shared card
 * layout and keep its child views. bind() reads getAtt_lesson() for the title, the teacher line
 * and a cover loaded through ImageLoader. Taps on the remove icon and on the card go to two
 * listener classes built around this view.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.ui.CourseInfoClickListener;
import app.attachment.ui.CourseInfoClickListener2;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.opencourse.Att_CourseInfo;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for an open-course lesson, type 21: name, teacher and cover.
 */
public class AttachmentViewCourseInfo extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewCourseInfo(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewCourseInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCourseInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    @Override
    public void bind() {
        // With no attachment or no lesson payload, the card is reset and nothing below runs.
        if (attachment == null || attachment.getAtt_lesson() == null) {
            reset();
            return;
        }
        Att_CourseInfo b = attachment.getAtt_lesson();
        titleView.setText(b.getName());
        String content = b.getUname();
        // An empty uname hides the second line instead of showing an empty row. A non-empty one
        // sets the text before the line is made visible.
        if (StringUtils3.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
        // The cover is loaded from getImageurl(), with bg_img_default_att_header passed as the
        // default image.
        ImageLoader.loadImage(getContext(), b.getImageurl(), iconView, R.drawable.bg_img_default_att_header);
        // The remove icon is shown and clickable only in STATE_ACTIVE. Otherwise its listener is
        // cleared for reused views.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new CourseInfoClickListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        adjustRightMargin(removeIcon, contentContainer);
        setOnClickListener(new CourseInfoClickListener2(this));
    }
}
