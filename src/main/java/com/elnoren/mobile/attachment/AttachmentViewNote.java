/*
 * Renders a note attachment as a card built from the shared attachment_view_card layout: title,
 * text line and the note's first image. bind() reads the note payload, hides the text line when it
 * is empty and never shows the remove icon. A click on the card goes to NoteClickListener and a
 * click on the text line to NoteCallbackClickListener. openNote() forwards the attachment to
 * operationCallback, or to defaultCallback when none is set.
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

import app.attachment.ui.NoteCallbackClickListener;
import app.attachment.ui.NoteClickListener;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.AttNote;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a note, type 2: title, text and first image.
 */
public class AttachmentViewNote extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewNote(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewNote(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation comes first, so the child lookups below resolve against the shared card.
     */
    public AttachmentViewNote(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    /** Opens the attachment through the operation callback, or the default one when none is set. */
    public void openNote() {
        // A set operationCallback takes priority, and the base view's defaultCallback is used only
        // when it is null.
        if (operationCallback != null) {
            operationCallback.onOperation(attachment);
        } else {
            defaultCallback.onOperation(attachment);
        }
    }

    @Override
    public void bind() {
        // A missing note payload also resets, so no field of a null AttNote is read.
        if (attachment == null || attachment.getAtt_note() == null) {
            reset();
            return;
        }
        AttNote b = attachment.getAtt_note();
        titleView.setText(b.getTitle());
        String content = b.getContentTxt();
        // Empty text hides the line with GONE. Otherwise VISIBLE is set explicitly, since an
        // earlier bind of this view may have hidden it.
        if (StringUtils3.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
        // Only the first image is shown. A null or empty image list passes null instead of
        // indexing into it, and the default drawable is the last argument.
        ImageLoader.loadImage(getContext(), (b.getImages() == null || b.getImages().isEmpty() ? null : b.getImages().get(0)), iconView, R.drawable.bg_img_default_att_header);
        removeIcon.setVisibility(GONE);
        contentView.setOnClickListener(new NoteCallbackClickListener(this));
        setOnClickListener(new NoteClickListener(this));
    }
}
