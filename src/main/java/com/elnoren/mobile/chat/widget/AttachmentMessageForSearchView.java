/*
 * Wraps a ViewAttachment card so a search result row can show an attachment and report long
 * presses on it. setAttachment fills the card, and setOnAttachmentLongClickListener wires the
 * press onto the card's clickable part.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import chat.attachment.listeners.SearchAttachmentLongClickListener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

/**
 * The attachment of a chat record search result: the attachment's card, whose long press is handed on with the card as the pressed view.
 */
public class AttachmentMessageForSearchView extends FrameLayout {

    public ViewAttachment attachmentView;

    public AttachmentMessageForSearchView(Context context) {
        this(context, null);
    }

    public AttachmentMessageForSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachmentView = new ViewAttachment(context);
        // The card takes the row's full width and its own content height.
        addView(attachmentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The card's clickable part, or the whole card for types that have none. */
    public static View getContainerView(AttachmentMessageForSearchView view) {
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
        // on whatever getContainerView returns at that moment.
        container.setOnLongClickListener(listener == null ? null : new SearchAttachmentLongClickListener(this, listener));
    }
}
