/*
 * Shows a chat message shared as an attachment on the shared chat card layout. bind requires
 * att_chat_message to be present, but takes the visible text from the attachment itself and sets a
 * fixed platform chat icon. Taps go through MessageAttachmentViewClickListener, while
 * openAttachment runs MessageAttachmentClickListener directly. Both listeners receive this view
 * and read the attachment and listener through the static getters.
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

import chat.attachment.listeners.MessageAttachmentClickListener;
import chat.attachment.listeners.MessageAttachmentViewClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.chat.bean.AttChatMessage;

/**
 * Card for a chat message shared as an attachment (type 42): the attachment's title and label.
 * A click hands the attachment to the click listener set by the screen.
 */
public class AttachmentViewChatMessage extends AttachmentView {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;

    public AttachmentViewChatMessage(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewChatMessage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewChatMessage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        iconView = findViewById(R.id.iv_chat_card_icon);
        titleView = findViewById(R.id.tv_chat_card_title);
        contentView = findViewById(R.id.tv_chat_card_content);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    public static Attachment getAttachment(AttachmentViewChatMessage view) {
        return view.attachment;
    }

    public static OnAttachmentClickListener getListener(AttachmentViewChatMessage view) {
        return view.attachmentClickListener;
    }

    /**
     * getListener and getAttachmentListener return the same field.
     */
    public static OnAttachmentClickListener getAttachmentListener(AttachmentViewChatMessage view) {
        return view.attachmentClickListener;
    }

    private void showContent(String text) {
        // A null or empty label hides the second line.
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(text);
            contentView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bind() {
        AttChatMessage message = attachment == null ? null : attachment.getAtt_chat_message();
        // Without message data the card is reset and gets no click listener, even if the
        // attachment has a title and label.
        if (message == null) {
            reset();
            return;
        }
        titleView.setText(attachment.getTitle());
        showContent(attachment.getTypeLabel());
        // A platform drawable, so the icon is the same for every message and no image is loaded.
        iconView.setImageResource(android.R.drawable.sym_action_chat);
        // The remove icon stays hidden in every state.
        removeIcon.setVisibility(GONE);
        setOnClickListener(new MessageAttachmentViewClickListener(this));
    }

    public void openAttachment() {
        // Runs MessageAttachmentClickListener immediately, passing this view as the clicked view.
        new MessageAttachmentClickListener(this).onClick(this);
    }
}
