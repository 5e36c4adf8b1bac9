/*
 * Renders a notebook attachment as a name-only card built from the shared attachment_view_card
 * layout, using the notebook name carried in the note payload. The second line is always hidden
 * and the icon is the default drawable. The remove icon appears only in the active state, handled
 * by NoteBookClickListener2, while a click on the card goes to NoteBookClickListener.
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

import app.attachment.ui.NoteBookClickListener;
import app.attachment.ui.NoteBookClickListener2;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.AttNote;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a notebook, types 10 and 11.
 */
public class AttachmentViewNoteBook extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewNoteBook(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewNoteBook(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The card layout is inflated before its children are looked up; reversing the order would
     * leave the fields null.
     */
    public AttachmentViewNoteBook(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Uses the same note payload as note cards, and resets when it is missing.
        if (attachment == null || attachment.getAtt_note() == null) {
            reset();
            return;
        }
        AttNote b = attachment.getAtt_note();
        titleView.setText(b.getNoteBookName());
        contentView.setVisibility(GONE);
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        // Only the active state shows the remove icon. Otherwise its listener is cleared, so a
        // hidden icon carries no handler from an earlier bind.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new NoteBookClickListener2(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // Called after the icon's visibility is decided, so it sees the final state.
        adjustRightMargin(removeIcon, contentContainer);
        setOnClickListener(new NoteBookClickListener(this));
    }
}
