/*
 * Renders a subject attachment as a card built from the shared attachment_view_card layout:
 * subject title, chapter title as the second line, and subject logo. Unlike the other cards, it
 * installs SubjectAttachmentListener as its operationCallback at construction. bind() fills the
 * card from the subject payload, shows the remove icon with SubjectActionListener only in the
 * active state, and gives the chapter line and the whole card separate click listeners.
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

import app.attachment.ui.SubjectActionListener;
import app.attachment.ui.SubjectAttachmentListener;
import app.attachment.ui.SubjectClickListener;
import app.attachment.ui.SubjectItemClickListener;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttSubject;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a subject or chapter, types 3 to 6: subject title, chapter title and logo.
 */
public class AttachmentViewSubject extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewSubject(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewSubject(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the card and caches its children before setting the callback below.
     */
    public AttachmentViewSubject(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
        // Every subject card starts with this listener as its operationCallback rather than none,
        // and a later assignment replaces it.
        operationCallback = new SubjectAttachmentListener(this);
    }

    /** An operation callback that can also open the attachment itself. */
    public interface SubjectOperationCallback extends OperationCallback {
        void openAttachment(Attachment attachment);
    }

    @Override
    public void bind() {
        // A missing subject payload also resets, so no field of a null AttSubject is read.
        if (attachment == null || attachment.getAtt_subject() == null) {
            reset();
            return;
        }
        AttSubject b = attachment.getAtt_subject();
        titleView.setText(b.getSubjectTitle());
        String content = b.getChapterTitle();
        // An empty chapter title hides the second line. Otherwise VISIBLE is restored, in case an
        // earlier bind hid it.
        if (StringUtils3.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
        // The logo is a single value passed straight through, with the default drawable as the
        // last argument.
        ImageLoader.loadImage(getContext(), b.getSubjectLogo(), iconView, R.drawable.bg_img_default_att_header);
        // Only active cards show the remove icon. Otherwise it is hidden and its listener is set
        // to null.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new SubjectActionListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // Runs after the visibility choice, so it sees the icon in its final state.
        adjustRightMargin(removeIcon, contentContainer);
        // The chapter line has its own listener, separate from the card's, so a click on it and a
        // click elsewhere on the card go to different handlers.
        contentView.setOnClickListener(new SubjectItemClickListener(this));
        setOnClickListener(new SubjectClickListener(this));
    }
}
