/*
 * Base class for attachment cards: each subclass inflates its own layout and implements bind(),
 * and callers set attachment and status before calling it. The class holds a lazily created set of
 * change listeners that performAction() notifies, along with an operation callback and an external
 * click listener. It also provides a helper that widens the content's right margin while the
 * remove icon is visible.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.util.DisplayUtils;
import app.attachment.ui.AttachmentViewListener;

import java.util.HashSet;
import java.util.Set;

public abstract class AttachmentView extends FrameLayout {

    public Attachment attachment;
    public int status = STATE_NORMAL;
    public int style = TYPE_NORMAL;

    /**
     * This is built during field initialization with this, before any constructor body runs.
     * operationCallback points at the same object until setOperationCallback replaces it.
     */
    public OperationCallback defaultCallback = new AttachmentViewListener(this);
    public OperationCallback operationCallback = defaultCallback;

    /**
     * The set stays null until the first addListener. Because it is a HashSet, a listener added
     * twice is notified only once.
     */
    public Set<AttachmentListener> listeners;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_ACTIVE = 1;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ACTIVE = 1;

    public interface OperationCallback {
        void onOperation(Attachment attachment);
    }

    public interface AttachmentListener {
        public void onChanged(Attachment attachment);
    }

    /** Takes over a click on the attachment from the view's own handling. */
    public interface OnAttachmentClickListener {
        void onAttachmentClick(Attachment attachment);
    }

    public OnAttachmentClickListener attachmentClickListener;

    public void setOnAttachmentClickListener(OnAttachmentClickListener attachmentClickListener) {
        this.attachmentClickListener = attachmentClickListener;
    }

    public AttachmentView(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(AttachmentListener listener) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
    }

    public void notifyListeners() {
        // Null entries are skipped, since a HashSet can hold one null.
        if (listeners != null) for (AttachmentListener listener : listeners) {
            if (listener != null) {
                listener.onChanged(attachment);
            }
        }
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * This clears the listener set and this view's own click and long-click handlers. Child
     * handlers, such as the remove icon's, are left in place.
     */
    public void reset() {
        clearListeners();
        setOnClickListener(null);
        setOnLongClickListener(null);
    }

    public abstract void bind();

    /** The remove icon's action: tells the listeners to take this attachment out. */
    public void performAction() {
        notifyListeners();
    }


    public Attachment getAttachment() {
        return attachment;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setOperationCallback(OperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5);
    }

    public void adjustRightMargin(View view, ViewGroup group) {
        if (view == null || group == null) {
            return;
        }
        // 26dp leaves room for a visible remove icon; otherwise 12dp is used.
        int rightDp = view.getVisibility() == VISIBLE ? 26 : 12;
        ViewGroup.LayoutParams lp = group.getLayoutParams();
        // A group that is not yet in a layout has no params, so new MATCH_PARENT by WRAP_CONTENT
        // margin params are made. setLayoutParams then stores them and requests a new layout.
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((ViewGroup.MarginLayoutParams) lp).rightMargin = DisplayUtils.dp2px(view.getContext(), rightDp);
        group.setLayoutParams(lp);
    }
}
