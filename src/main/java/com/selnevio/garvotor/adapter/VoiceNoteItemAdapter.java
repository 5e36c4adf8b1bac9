/*
 * Shows a list of note items in a RecyclerView by handing each row to one of ten type delegates
 * built in the constructor. getItemViewType asks the delegates in a fixed order which one claims a
 * position. onCreateViewHolder and onBindViewHolder then dispatch on that type value, and the
 * adapter's Status is passed to every bind. refreshItem updates one item in place by id, and
 * onItemMoved reorders the shared list while dragging.
 */
package com.selnevio.garvotor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.ui.recycler.listeners.DefaultNoteItemType;
import app.ui.recycler.listeners.DividerNoteAdapter;
import app.ui.recycler.listeners.FileNoteDelegate;
import app.ui.recycler.listeners.ImageNoteDelegate;
import app.ui.recycler.listeners.ImageNoteItemType;
import app.ui.recycler.listeners.PhraseTagDelegate;
import app.ui.recycler.listeners.QuickTagDelegate;
import app.ui.recycler.listeners.TextNoteAdapter;
import app.ui.recycler.listeners.TitleNoteDelegate;
import app.ui.recycler.listeners.UserInfoAdapter;
import app.ui.listener.DragListener;
import app.ui.listener.NoteItemListener;

import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.Collections;
import java.util.List;

/**
 * VoiceNoteItem adapter
 */
public class VoiceNoteItemAdapter extends RecyclerView.Adapter
        implements DragListener {
    /**
     * The list is the reference passed in, so outside changes to it show here after a notify call.
     * refreshItem expects every element to be a VoiceNoteItem.
     */
    public Context context = null;
    public List items = null;
    public NoteItemListener itemListener;
    public DefaultNoteItemType defaultDelegate;
    public DividerNoteAdapter dividerDelegate;
    public TextNoteAdapter textDelegate;
    public ImageNoteDelegate imageDelegate;
    public UserInfoAdapter userDelegate;
    public TitleNoteDelegate titleDelegate;
    public QuickTagDelegate favourDelegate;
    public PhraseTagDelegate phraseDelegate;
    public FileNoteDelegate documentDelegate;
    public ImageNoteItemType videoDelegate;
    /**
     * Passed to every delegate on bind; only DRAGING_EDITING lets rows be moved.
     */
    public enum Status {
        EDITING, DRAGING_EDITING, VIEW, CHOOSE
    }

    public Status status = Status.EDITING;

    /**
     * constructor
     */
    public VoiceNoteItemAdapter(Context context, List data,
                                Status status, NoteItemListener itemListener) {
        this.context = context;
        this.items = data;
        this.status = status;

        this.itemListener=itemListener;
        // Each delegate is built for one VoiceNoteItem.Type. The user and title delegates get no
        // listener, unlike the rest.
        dividerDelegate = new DividerNoteAdapter(this.context, VoiceNoteItem.Type.DIVIDER,itemListener);
        textDelegate = new TextNoteAdapter(this.context, VoiceNoteItem.Type.TEXT, itemListener);
        defaultDelegate = new DefaultNoteItemType(this.context, VoiceNoteItem.Type.DEFAULT, itemListener);
        imageDelegate = new ImageNoteDelegate(this.context, VoiceNoteItem.Type.IMAGE, itemListener);
        userDelegate = new UserInfoAdapter(this.context, VoiceNoteItem.Type.USER, null);
        titleDelegate = new TitleNoteDelegate(this.context, VoiceNoteItem.Type.TITLE, null);
        favourDelegate = new QuickTagDelegate(this.context, VoiceNoteItem.Type.FAVOUR, itemListener);
        phraseDelegate = new PhraseTagDelegate(this.context, VoiceNoteItem.Type.PHRASE, itemListener);
        documentDelegate = new FileNoteDelegate(this.context, VoiceNoteItem.Type.DOCUMENT, itemListener);
        videoDelegate = new ImageNoteItemType(this.context, VoiceNoteItem.Type.VIDEO, itemListener);

    }

    /**
     * Changes only the stored state; rows already drawn keep the old state until they are bound
     * again.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the list given to the constructor must not be null.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first delegate that claims the position wins, so this order decides items that more
        // than one delegate would accept. A position no delegate claims gets the DEFAULT type
        // value without asking the default delegate.
        if (dividerDelegate.isOfType(items, position)) {
            return dividerDelegate.getType();
        } else if (textDelegate.isOfType(items, position)) {
            return textDelegate.getType();
        } else if (imageDelegate.isOfType(items, position)) {
            return imageDelegate.getType();
        } else if (userDelegate.isOfType(items, position)) {
            return userDelegate.getType();
        } else if (titleDelegate.isOfType(items, position)) {
            return titleDelegate.getType();
        } else if (favourDelegate.isOfType(items, position)) {
            return favourDelegate.getType();
        } else if (phraseDelegate.isOfType(items, position)) {
            return phraseDelegate.getType();
        } else if (documentDelegate.isOfType(items, position)) {
            return documentDelegate.getType();
        } else if(videoDelegate.isOfType(items,position)){
            return videoDelegate.getType();
        }else {
            return VoiceNoteItem.Type.DEFAULT.getValue();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Dispatches on the type the holder was created for, so it lines up with getItemViewType
        // for the same position. Any type not matched here is bound by the default delegate.
        int itemViewType = holder.getItemViewType();
        if (dividerDelegate.getType() == itemViewType) {
            dividerDelegate.bindViewHolder(items, i, holder, status);
        } else if (textDelegate.getType() == itemViewType) {
            textDelegate.bindViewHolder(items, i, holder, status);
        } else if (imageDelegate.getType() == itemViewType) {
            imageDelegate.bindViewHolder(items, i, holder, status);
        } else if (userDelegate.getType() == itemViewType) {
            userDelegate.bindViewHolder(items, i, holder, status);
        } else if (titleDelegate.getType() == itemViewType) {
            titleDelegate.bindViewHolder(items, i, holder, status);
        } else if (favourDelegate.getType() == itemViewType) {
            favourDelegate.bindViewHolder(items, i, holder, status);
        } else if (phraseDelegate.getType() == itemViewType) {
            phraseDelegate.bindViewHolder(items, i, holder, status);
        } else if (documentDelegate.getType() == itemViewType) {
            documentDelegate.bindViewHolder(items, i, holder, status);
        } else if(videoDelegate.getType()== itemViewType){
            videoDelegate.bindViewHolder(items, i, holder, status);
        } else {
            defaultDelegate.bindViewHolder(items, i, holder, status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same comparison order as onBindViewHolder; an unmatched type value gets a
        // holder from the default delegate.
        if (dividerDelegate.getType() == i) {
            return dividerDelegate.createViewHolder(viewGroup);
        } else if (textDelegate.getType() == i) {
            return textDelegate.createViewHolder(viewGroup);
        } else if (imageDelegate.getType() == i) {
            return imageDelegate.createViewHolder(viewGroup);
        } else if (userDelegate.getType() == i) {
            return userDelegate.createViewHolder(viewGroup);
        } else if (titleDelegate.getType() == i) {
            return titleDelegate.createViewHolder(viewGroup);
        } else if (favourDelegate.getType() == i) {
            return favourDelegate.createViewHolder(viewGroup);
        } else if (phraseDelegate.getType() == i) {
            return phraseDelegate.createViewHolder(viewGroup);
        } else if (documentDelegate.getType() == i) {
            return documentDelegate.createViewHolder(viewGroup);
        } else if(videoDelegate.getType()== i){
            return videoDelegate.createViewHolder(viewGroup);
        } else {
            return defaultDelegate.createViewHolder(viewGroup);
        }
    }

    /**
     * Refreshes the row of the item with this id: its local file, whether it plays, and its
     * upload progress (100 once uploaded).
     */
    public void refreshItem(String noteId, String itemId, String localFileUrl, boolean uploaded,
                            boolean playing, int uploadPercent) {
        // Walks the list in order and stops at the first item whose id matches. Items with a null
        // id are skipped, and when no id matches nothing changes and no row is redrawn.
        for (int i = 0; i < items.size(); i++) {
            VoiceNoteItem item = (VoiceNoteItem) items.get(i);
            if (item.getId() != null && item.getId().equals(itemId)) {
                item.setLocalFileUrl(localFileUrl);
                item.setPlaying(playing);
                // A finished upload always shows 100, whatever percent was passed: uploaded true
                // with 40 stores 100, while uploaded false with 40 stores 40.
                item.setUploadPercent(uploaded ? 100 : uploadPercent);
                // Redraws only the changed row, not the whole list.
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves are taken only in the dragging edit state and never onto position 0, so the first
        // row keeps its place. The list is swapped before notifying so the view and the data
        // agree.
        if (status == Status.DRAGING_EDITING && toPosition != 0) {
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismissed(int position) {

    }
}
