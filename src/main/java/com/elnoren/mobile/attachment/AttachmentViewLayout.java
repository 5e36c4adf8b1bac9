/*
 * Stacks a list of attachments vertically, one type-specific AttachmentView per attachment, and
 * rebuilds everything on each setAttachmentList call. That call unhooks and resets the previous
 * views into recycledViews and copies the new list. It then creates each view through
 * AttachmentViewFactory, wires the layout's remove, click and long-click listener objects to it,
 * binds it and adds it as a child. The lists and listener fields are private and are reached from
 * outside only through the static accessors at the end. The other set... list methods are aliases,
 * and the listener setters adapt other callback shapes to the two stored fields.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

import java.util.ArrayList;
import java.util.List;

import app.attachment.ui.AttachmentLongClickListener;
import app.attachment.ui.AttachmentViewFactory;
import app.attachment.ui.LayoutAttachmentRemovedListener;
import app.attachment.ui.LayoutClickListener;
import app.attachment.ui.VoiceAttachmentProvider;

/**
 * Shows a list of attachments one below the other, each in the AttachmentView of its type.
 * Removed attachments drop out of the list (their views are kept for reuse) and are reported;
 * long clicks go to the listener set by the screen.
 */
public class AttachmentViewLayout extends LinearLayout {

    /** Gets a click (false) or long click (true) on an attachment; true when it handled it. */
    public interface AttachmentInterceptor {
        boolean intercept(boolean longClick, AttachmentView view);
    }

    /** Gets clicks on supported attachments. */
    public interface OnItemClickListener {
        void onItemClick(boolean fromLayout, AttachmentView view);
    }

    /** Gets long clicks on supported attachments; true when it handled them. */
    public interface OnLongClickCallback {
        boolean onAttachmentLongClick(boolean fromLayout, AttachmentView view);
    }

    /** An attachment was removed from the layout. */
    public interface OnAttachmentRemovedListener {
        void onAttachmentRemoved(Attachment attachment);
    }

    /**
     * Never stored as is: setOnItemRemovedListener wraps it into an OnAttachmentRemovedListener.
     */
    public interface OnItemRemovedListener {
        void onItemRemoved(Attachment attachment);
    }

    public interface OnAttachmentRemoveListener {
        void onAttachmentRemove(Attachment attachment);
    }

    public interface OnRemoveListener {
        void onRemove(Attachment attachment);
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClicked(boolean canDelete, AttachmentView attachmentView);
    }

    /**
     * Copy of the list last passed to setAttachmentList. It is filled in the same loop as
     * attachmentViews, so both have the same size and order, index for index.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    private final List<AttachmentView> attachmentViews = new ArrayList<>();
    /**
     * Views taken off the layout by setAttachmentList after clearListeners and reset, exposed
     * through getRecycledViews.
     */
    private final List<AttachmentView> recycledViews = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnLongClickCallback onLongClickCallback;
    private OnAttachmentRemovedListener attachmentRemovedListener;
    /**
     * Read only while setAttachmentList builds the children, so this flag and the next must be set
     * before that call to take effect.
     */
    private boolean showTailView;
    private boolean videoAttachmentExpend;
    private String currentId;
    private int from;

    public AttachmentViewLayout(Context context) {
        this(context, null);
    }

    public AttachmentViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the attachments with the given view style (AttachmentView.TYPE_...). */
    public void setAttachmentList(List<Attachment> list, int style) {
        // Each old view loses its listeners and is reset before it is kept, so a kept view holds
        // no callbacks into this layout and no old content.
        for (AttachmentView view : attachmentViews) {
            view.clearListeners();
            view.reset();
            recycledViews.add(view);
        }
        attachmentViews.clear();
        attachments.clear();
        // Also drops the tail spacer from the previous call, which is a child but is not in
        // attachmentViews.
        removeAllViews();
        // A null list is handled like an empty one: no views are created and the layout ends up
        // GONE.
        if (list != null) {
            attachments.addAll(list);
        }
        for (Attachment attachment : attachments) {
            AttachmentView view = AttachmentViewFactory.createView(getContext(), attachment);
            view.setAttachment(attachment);
            // Style is chosen per view. With videoAttachmentExpend on, type 29 attachments get
            // TYPE_ACTIVE whatever style was passed, and every other attachment gets style.
            view.setStyle(videoAttachmentExpend && attachment.getAttachmentType() == 29 ? AttachmentView.TYPE_ACTIVE : style);
            // Each view gets fresh removal, click and long-click wrappers, each built on this
            // layout.
            view.addListener(new LayoutAttachmentRemovedListener(this));
            view.setOnClickListener(new LayoutClickListener(this));
            view.setOnLongClickListener(new AttachmentLongClickListener(this));
            // Only voice views get a VoiceAttachmentProvider built on this layout.
            if (view instanceof ViewAttachmentNewVoice) {
                ((ViewAttachmentNewVoice) view).setPlaylistCallback(new VoiceAttachmentProvider(this));
            }
            // bind runs only after the attachment, style and listeners are in place, and the view
            // joins the layout only after it is bound.
            view.bind();
            attachmentViews.add(view);
            addView(view);
        }
        // The spacer is 8 dp high: 8 × density, truncated by the int cast, so 16 px at density 2.0
        // and 12 px at 1.5. It is skipped when the list is empty.
        if (showTailView && !attachments.isEmpty()) {
            View tail = new View(getContext());
            addView(tail, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (8 * getResources().getDisplayMetrics().density)));
        }
        // GONE rather than INVISIBLE, so an empty layout takes no room in its parent.
        setVisibility(attachments.isEmpty() ? GONE : VISIBLE);
    }

    public void setAttachmentList(List<Attachment> list) {
        // Every view gets TYPE_NORMAL, except type 29 views when videoAttachmentExpend is on.
        setAttachmentList(list, AttachmentView.TYPE_NORMAL);
    }

    /**
     * This and the three methods below only forward to setAttachmentList(list, style).
     */
    public void setAttachments(List<Attachment> list, int style) {
        setAttachmentList(list, style);
    }

    public void setAttachmentData(List<Attachment> list, int style) {
        setAttachmentList(list, style);
    }

    public void setAttachment(List<Attachment> list, int style) {
        setAttachmentList(list, style);
    }

    public void bindAttachments(List<Attachment> list, int style) {
        setAttachmentList(list, style);
    }

    /** Adds a blank space after the attachments. */
    public void setShowTailView(boolean showTailView) {
        this.showTailView = showTailView;
    }

    /** Shows video attachments (type 29) in their large form. */
    public void setVideoAttachmentExpend(boolean expend) {
        this.videoAttachmentExpend = expend;
    }

    /** Id of the item (note, topic) the attachments belong to. */
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /** Where the attachments are shown from (IntentExtras.FROM_...). */
    public void setFrom(int from) {
        this.from = from;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(final AttachmentInterceptor interceptor) {
        // The interceptor always gets longClick true and never sees fromLayout. A null interceptor
        // clears the stored callback.
        this.onLongClickCallback = interceptor == null ? null : new OnLongClickCallback() {
            @Override
            public boolean onAttachmentLongClick(boolean fromLayout, AttachmentView view) {
                return interceptor.intercept(true, view);
            }
        };
    }

    public void setOnItemLongClickListener(final View.OnLongClickListener listener) {
        // Adapts a plain View long-click listener, passing it the AttachmentView as the clicked
        // view. It writes the same field as the other overload, so the last call wins.
        this.onLongClickCallback = listener == null ? null : new OnLongClickCallback() {
            @Override
            public boolean onAttachmentLongClick(boolean fromLayout, AttachmentView view) {
                return listener.onLongClick(view);
            }
        };
    }

    public void setOnAttachmentRemovedListener(OnAttachmentRemovedListener listener) {
        this.attachmentRemovedListener = listener;
    }

    public void setOnItemRemovedListener(final OnItemRemovedListener listener) {
        // Writes the same field as setOnAttachmentRemovedListener, so the later of the two calls
        // wins, and null clears it.
        this.attachmentRemovedListener = listener == null ? null : new OnAttachmentRemovedListener() {
            @Override
            public void onAttachmentRemoved(Attachment attachment) {
                listener.onItemRemoved(attachment);
            }
        };
    }

    /**
     * These static accessors return the private fields themselves, not copies, so changes made
     * through the returned lists act on the layout's own state.
     */
    public static List<AttachmentView> getAttachmentViews(AttachmentViewLayout layout) {
        return layout.attachmentViews;
    }

    public static List<AttachmentView> getRecycledViews(AttachmentViewLayout layout) {
        return layout.recycledViews;
    }

    public static List<Attachment> getAttachments(AttachmentViewLayout layout) {
        return layout.attachments;
    }

    public static OnItemClickListener getItemClickListener(AttachmentViewLayout layout) {
        return layout.itemClickListener;
    }

    public static OnLongClickCallback getOnLongClickCallback(AttachmentViewLayout layout) {
        return layout.onLongClickCallback;
    }

    public static OnAttachmentRemovedListener getAttachmentRemovedListener(AttachmentViewLayout layout) {
        return layout.attachmentRemovedListener;
    }
}
