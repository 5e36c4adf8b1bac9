/*
 * A vertical list of attachment rows that is rebuilt from a given list of Attachment objects.
 * setAttachmentList throws away the old rows and makes one ViewAttachment per attachment, tagging
 * each row with its attachment. Long-pressing a row goes through this view's onLongClick to the
 * item listener. Long-pressing a row's content goes to a per-row AttachmentRemoveListener2 that
 * holds this view and that row's attachment.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.group.listener2.AttachmentRemoveListener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表：每个附件一个ViewAttachment。长按一项交给长按监听；长按附件内容交给删除监听
 */
public class ListAttachmentView extends LinearLayout implements View.OnLongClickListener {

    public interface ItemLongClickListener {
        void onItemLongClick(Attachment attachment);
    }

    public interface OnAttachmentRemoveListener {
        void onAttachmentRemove(Attachment attachment);
    }

    /**
     * Holds the list last passed to setAttachmentList itself, not a copy, so later changes to that
     * list show only after another call.
     */
    public List<Attachment> attachments = new ArrayList<Attachment>();
    public ItemLongClickListener longClickListener;
    public OnAttachmentRemoveListener removeListener;

    public ListAttachmentView(Context context) {
        this(context, null);
    }

    public ListAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnAttachmentLongClickListener(ItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnAttachmentRemoveListener(OnAttachmentRemoveListener listener) {
        removeListener = listener;
    }

    public static OnAttachmentRemoveListener getListener(ListAttachmentView view) {
        return view.removeListener;
    }

    public void setAttachmentList(List<Attachment> list) {
        // A null list counts as empty, so the loop below adds no rows.
        attachments = list == null ? new ArrayList<Attachment>() : list;
        // Old rows are removed first, so calling this again replaces the rows instead of adding to
        // them.
        removeAllViews();
        for (Attachment attachment : attachments) {
            ViewAttachment item = new ViewAttachment(getContext());
            item.setAttachment(attachment, true);
            // onLongClick reads this tag to find which attachment was pressed.
            item.setTag(attachment);
            item.setOnLongClickListener(this);
            item.setOnContentLongClickListener(new AttachmentRemoveListener2(this, attachment));
            addView(item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false when no listener is set or the tag is not an Attachment, which leaves the
        // long press unconsumed.
        if (longClickListener != null && v.getTag() instanceof Attachment) {
            longClickListener.onItemLongClick((Attachment) v.getTag());
            return true;
        }
        return false;
    }
}
