/*
 * Builds one row of the dynamic list in code and binds a DynamicDataInfo to it. The constructor
 * creates the views and gives each clickable one a listener from app.group.ui.actions that holds
 * this row. Through the static getItemData and getListener, those listeners can reach the current
 * item and the action receiver. By default the receiver is ContentActions, which forwards each
 * action to the DynamicDataActionListener set by setContentItemListener. setDynamicDataInfo fills
 * the texts and counts for a topic, a note or neither, and rebinds the listeners that depend on
 * the item.
 */
package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cover.base.BaseActivity2;
import app.group.ui.actions.CreatorProfileClickListener;
import app.group.ui.actions.DynamicInfoClickListener;
import app.group.ui.actions.DynamicItemBClickListener;
import app.group.ui.actions.DynamicItemCClickListener;
import app.group.ui.actions.DynamicItemDClickListener;
import app.group.ui.actions.DynamicItemEClickListener;
import app.group.ui.actions.DynamicItemFClickListener;
import app.group.ui.actions.DynamicItemHClickListener;
import app.group.ui.actions.DynamicItemKClickListener;
import app.group.ui.actions.OpenTopicClickListener;
import app.note.DynamicDataActionListener;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group4Newest;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.note.NoteInfo;

/**
 * A row of the group dynamic list: the source (group or notebook), the creator, the counts of
 * praise, replies and readers, and a divider. Its clicks go to the item listener as the actions
 * of the item's data.
 */
public class GroupDynamicItemView extends LinearLayout {

    /**
     * Receives the actions of a dynamic row.
     */
    public interface OnDynamicItemListener {
        void actionB(DynamicDataInfo info);

        void actionC(DynamicDataInfo info);

        void actionD(DynamicDataInfo info);

        void actionE(DynamicDataInfo info);

        void actionF(DynamicDataInfo info);

        void actionH(DynamicDataInfo info);

        void actionK(DynamicDataInfo info);
    }

    public TextView sourceView;
    public TextView creatorView;
    public TextView praiseView;
    public TextView replyView;
    public TextView readView;
    public TextView forwardView;
    public TextView moreView;
    public TextView deleteView;
    public View dividerView;

    private DynamicDataInfo itemData;
    private OnDynamicItemListener listener;
    private DynamicDataActionListener contentListener;
    private boolean fromNoteBook;

    public GroupDynamicItemView(Context context) {
        this(context, null);
    }

    public GroupDynamicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        sourceView = addText();
        creatorView = addText();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        addView(bar);
        praiseView = addText(bar);
        replyView = addText(bar);
        readView = addText(bar);
        forwardView = addText(bar);
        moreView = addText(bar);
        deleteView = addText(bar);
        // The divider is 1 px high whatever the density.
        dividerView = new View(context);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // These listeners get the row, not the item, so a click sees whatever item is bound at
        // that moment.
        sourceView.setOnClickListener(new DynamicItemDClickListener(this));
        praiseView.setOnClickListener(new DynamicItemBClickListener(this));
        replyView.setOnClickListener(new DynamicItemCClickListener(this));
        moreView.setOnClickListener(new DynamicItemEClickListener(this));
        deleteView.setOnClickListener(new DynamicItemFClickListener(this));
        forwardView.setOnClickListener(new DynamicItemHClickListener(this));
        setOnClickListener(new DynamicItemKClickListener(this));
        // The row's actions go to the content listener the list sets (see ContentActions).
        listener = new ContentActions();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is nothing to handle the press, so it isn't consumed.
                // The long press goes straight to the content listener, not through listener.
                if (contentListener == null || itemData == null) {
                    return false;
                }
                contentListener.onItemLongClick(itemData);
                return true;
            }
        });
    }

    /**
     * Hands the row's actions to the content listener: the source opens the note's notebook, more
     * shows the item menu, delete and forward delete and share the item, a tap on the row selects
     * it, and praise and reply report the tapped view.
     */
    private class ContentActions implements OnDynamicItemListener {
        @Override
        public void actionB(DynamicDataInfo info) {
            if (contentListener != null) contentListener.onItemViewClick(info, praiseView);
        }

        @Override
        public void actionC(DynamicDataInfo info) {
            if (contentListener != null) contentListener.onItemViewClick(info, replyView);
        }

        @Override
        public void actionD(DynamicDataInfo info) {
            // Only a note has a notebook to open.
            if (contentListener != null && info.getNote() != null) contentListener.onItemPrivate(info);
        }

        @Override
        public void actionE(DynamicDataInfo info) {
            // The more button gets the same handling as a long press on the row.
            if (contentListener != null) contentListener.onItemLongClick(info);
        }

        @Override
        public void actionF(DynamicDataInfo info) {
            if (contentListener != null) contentListener.onItemDeleted(info);
        }

        @Override
        public void actionH(DynamicDataInfo info) {
            if (contentListener != null) contentListener.onItemShared(info);
        }

        @Override
        public void actionK(DynamicDataInfo info) {
            if (contentListener != null) contentListener.onItemSelected(info);
        }
    }

    private TextView addText() {
        return addText(this);
    }

    private TextView addText(LinearLayout parent) {
        TextView text = new TextView(getContext());
        parent.addView(text);
        return text;
    }

    public static OnDynamicItemListener getListener(GroupDynamicItemView view) {
        return view.listener;
    }

    public static DynamicDataInfo getItemData(GroupDynamicItemView view) {
        return view.itemData;
    }

    public void setOnDynamicItemListener(OnDynamicItemListener listener) {
        // Replacing the receiver takes ContentActions, and with it the content listener, out of
        // the button actions; the long press still reaches the content listener.
        this.listener = listener;
    }

    public void setContentItemListener(DynamicDataActionListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setFromNoteBook(boolean fromNoteBook) {
        // Only read in setDynamicDataInfo, so set it before binding.
        this.fromNoteBook = fromNoteBook;
    }

    public void setDynamicDataInfo(DynamicDataInfo info) {
        // info must not be null. It is stored first so clicks and the long press see this item.
        this.itemData = info;
        Topic4Newest topic = info.getTopic();
        NoteInfo note = info.getNote();
        Group4Newest circle = info.getCircle();
        // Replaces the forward listener set in the constructor with one that also holds this item.
        forwardView.setOnClickListener(new DynamicInfoClickListener(this, info));
        // Cleared on each bind so a reused row never keeps the previous item's creator or read
        // listener; only a topic sets them again.
        creatorView.setOnClickListener(null);
        readView.setOnClickListener(null);
        if (topic != null) {
            // A topic shows its circle's name when the item carries a circle, and otherwise the
            // name the topic holds.
            sourceView.setText(circle != null ? circle.getName() : topic.getCircleName());
            // The creator line shows getCreaterId, not a name.
            creatorView.setText(topic.getCreaterId());
            creatorView.setOnClickListener(new CreatorProfileClickListener(this, topic));
            setCounts(topic.getPraise_count(), topic.getReply_count(), topic.getReadPersonCount());
            // The reader count gets a listener only when the context is a BaseActivity2.
            if (getContext() instanceof BaseActivity2) {
                readView.setOnClickListener(new OpenTopicClickListener(this, topic, topic.getReadPersonCount(),
                        (BaseActivity2) getContext()));
            }
        } else if (note != null) {
            // A note shown inside its own notebook needs no notebook name.
            sourceView.setText(fromNoteBook ? "" : note.getNotebookName());
            sourceView.setVisibility(fromNoteBook ? View.GONE : View.VISIBLE);
            creatorView.setText(note.getCreaterName());
            setCounts(note.getPraise_count(), note.getReply_count(), note.getReadPersonCount());
        } else {
            sourceView.setText(circle != null ? circle.getName() : "");
            creatorView.setText("");
            // An item with neither a topic nor a note shows zero counts and an empty creator.
            setCounts(0, 0, 0);
        }
        // Only a note bound with fromNoteBook hides the source, so every other case shows it
        // again, since a reused row may still be hidden.
        if (topic != null || note == null) {
            sourceView.setVisibility(View.VISIBLE);
        }
    }

    private void setCounts(int praise, int reply, int read) {
        // Counts are shown as plain decimal numbers, for example 1200 as "1200".
        praiseView.setText(String.valueOf(praise));
        replyView.setText(String.valueOf(reply));
        readView.setText(String.valueOf(read));
    }
}
