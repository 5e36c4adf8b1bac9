/*
 * Shows a course knowledge-card attachment as a card. It inflates the shared card layout, keeps
 * the child views, and installs its own operationCallback when it is built. bind() fills the title
 * from getAtt_course(). It then gives the remove icon, the content line and the card each their
 * own listener object.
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

import app.attachment.ui.CourseAttachmentListener;
import app.attachment.ui.CourseCallbackClickListener;
import app.attachment.ui.CourseClickListener;
import app.attachment.ui.CourseListenerClickListener;
import app.common.util.StringUtils3;
import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.R;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a course knowledge card, type 17.
 */
public class AttachmentViewCourse extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewCourse(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewCourse(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCourse(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before the lookups, or findViewById finds no children.
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
        // The card's own callback: a click on the card is the default action, one on its text opens it.
        operationCallback = new CourseAttachmentListener(this);
    }

    /** A callback that tells the card's default action from its own (custom) action. */
    public interface CourseCallback {
        void onDefaultAction(Attachment attachment);

        void onCustomAction(Attachment attachment);
    }

    @Override
    public void bind() {
        // With no attachment or no course payload, the card is reset and nothing below runs.
        if (attachment == null || attachment.getAtt_course() == null) {
            reset();
            return;
        }
        AttCourse b = attachment.getAtt_course();
        // The title is the knowledge label. The icon is always the default drawable, with no
        // remote image loaded.
        titleView.setText(b.getKnowledgeLabel());
        contentView.setVisibility(GONE);
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        // The remove icon is shown and given a listener only in STATE_ACTIVE. Otherwise its
        // listener is cleared so a reused view keeps no stale remove action.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new CourseClickListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        adjustRightMargin(removeIcon, contentContainer);
        // The content line and the card receive separate listener objects, so a tap on the text
        // and a tap elsewhere go to different handlers.
        contentView.setOnClickListener(new CourseListenerClickListener(this));
        setOnClickListener(new CourseCallbackClickListener(this));
    }
}
