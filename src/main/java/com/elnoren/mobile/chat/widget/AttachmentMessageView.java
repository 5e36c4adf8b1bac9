/*
 * Wraps a ViewAttachment card so a chat row can show an attachment and report long presses on it.
 * setAttachment fills the card, and setOnAttachmentLongClickListener wires the press onto the
 * card's clickable part.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import chat.attachment.listeners.MessageAttachmentLongClickListener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

/**
 * The bubble of an attachment message in a chat row: the attachment's card, whose long press is handed on with the card as the pressed view.
 */
public class AttachmentMessageView extends FrameLayout {

    public ViewAttachment attachmentView;

    public AttachmentMessageView(Context context) {
        this(context, null);
    }

    public AttachmentMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachmentView = new ViewAttachment(context);
        // The card takes the bubble's full width and its own content height.
        addView(attachmentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The card's clickable part, or the whole card for types that have none. */
    public static View getContainerView(AttachmentMessageView view) {
        View container = view.attachmentView.getContainer();
        return container != null ? container : view.attachmentView;
    }

    public void setAttachment(Attachment attachment) {
        attachmentView.setAttachment(attachment, true);
    }

    public void setOnAttachmentLongClickListener(View.OnLongClickListener listener) {
        View container = getContainerView(this);
        // A null listener clears the press handler; otherwise the given listener is wrapped
        // together with this view. The container is looked up at call time, so the handler lands
        // on whatever getContainerView returns then.
        container.setOnLongClickListener(listener == null ? null : new MessageAttachmentLongClickListener(this, listener));
    }
}
