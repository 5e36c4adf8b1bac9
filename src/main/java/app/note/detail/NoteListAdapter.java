/*
 * List adapter for a mixed list of note books and notes, kept as Parcelable items. getView picks a
 * NoteBookItem or NewNoteItem row by the item's type and binds it from the adapter's flags: choice
 * mode, display mode, edit and delete visibility, and the epub lock. Checked state is worked out
 * by matching cid against checkedNotes and checkedBooks, so two objects with the same cid count as
 * the same entry. Apart from setContentItemListener, the setters only store a value, so callers
 * must call notifyDataSetChanged for rows to pick up a change.
 */
package app.note.detail;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.datalist.IntentExtras;
import app.note.DynamicDataActionListener;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.elnoren.mobile.note.widget.NoteBookItem;
import com.elnoren.mobile.resource.flower.FriendFlowerData;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    public List<Parcelable> items;//可能为NoteBook或者Note
    public NewNoteItem.NoteInfoListener contentItemListener;
    /**
     * When true, rows show checkboxes for selection, and note rows get no content listener.
     */
    public boolean choiceMode;
    public List<Note> checkedNotes = new ArrayList<Note>();
    public List<NoteBook> checkedBooks = new ArrayList<NoteBook>();
    public boolean showEdit = false;
    public boolean showEditButtons = true;
    public boolean showDeleteButtons = false;
    public NoteBook currentBook;
    public DynamicDataActionListener dataListener;
    public ActionListener actionListener;
    /**
     * Compared with IntentExtras.DEFAULT_CODE; in that mode, book checkboxes stay hidden even in
     * choice mode.
     */
    public int displayMode;
    public FriendFlowerData flowerData;

    /**
     * When set, books with getOperable 0 cannot be checked in choice mode.
     */
    public boolean epubLocked;

    public NoteListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setEpubLocked(boolean epubLocked) {
        this.epubLocked = epubLocked;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setShowEditButtons(boolean showEditButtons) {
        this.showEditButtons = showEditButtons;
    }

    public void setShowDeleteButtons(boolean showDeleteButtons) {
        this.showDeleteButtons = showDeleteButtons;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int positoin) {
        return items.get(positoin);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items of any other type fall through, and the given convertView is returned unchanged,
        // which may be null.
        Object obj = getItem(position);
        if (obj instanceof NoteBook) {
            NoteBook nb = (NoteBook) obj;
            // A recycled view is reused only when it is already the right row class; for example,
            // a NewNoteItem passed in for a book position is replaced by a new NoteBookItem.
            if (convertView == null || !(convertView instanceof NoteBookItem)) {
                convertView = new NoteBookItem(context);
            }
            NoteBookItem nbi = (NoteBookItem) convertView;
            bindNoteBook(nbi, nb);
            // Edit and delete button visibility is applied after bindNoteBook, so these flags are
            // set last.
            nbi.setEditButtonVisible(showEditButtons);
            nbi.setDeleteButtonVisible(showDeleteButtons);
        } else if (obj instanceof Note) {
            if (convertView == null || !(convertView instanceof NewNoteItem)) {
                convertView = new NewNoteItem(context);
            }
            NewNoteItem nni = (NewNoteItem) convertView;
            Note note = (Note) obj;
            // Flower data is set before bindNote, so the row already has it while binding.
            nni.setFriendFlowerData(flowerData);
            bindNote(nni, note);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setContentItemListener(NewNoteItem.NoteInfoListener contentItemListener) {
        this.contentItemListener = contentItemListener;
        // The only setter that refreshes the list itself.
        this.notifyDataSetChanged();
    }

    /**
     * Stored by reference; null is allowed and makes every book count as unchecked.
     */
    public void setCheckedBooks(List<NoteBook> checkedBooks) {
        this.checkedBooks = checkedBooks;
    }

    public void setItems(List<Parcelable> items) {
        // Replaces the list by reference without notifying; getCount reads it directly, so it must
        // not be null.
        this.items = items;
    }

    /**
     * Linear scan comparing cids; the book being bound must have a non-null cid, since equals is
     * called on it.
     */
    private boolean isBookChecked(NoteBook book) {
        if (checkedBooks == null)
            return false;
        for (NoteBook cb : checkedBooks) {
            if (book.getCid().equals(cb.getCid()))
                return true;
        }
        return false;

    }

    public void setFlowerData(FriendFlowerData data) {
        this.flowerData = data;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setDataListener(DynamicDataActionListener listener) {
        this.dataListener = listener;
    }

    public void setCurrentBook(NoteBook currentBook) {
        this.currentBook = currentBook;
    }

    /**
     * Callbacks for taps, long taps, edit, delete and share on notes and books, plus a refresh
     * request; the adapter passes it to book rows as their delete listener.
     */
    public static interface ActionListener {

        void onNoteClick(Note note);

        void onBookClick(NoteBook book);

        void onNoteLongClick(Note note);

        void onBookLongClick(NoteBook book);

        void onNoteEdit(Note note);

        void onBookEdit(NoteBook book);

        void onNoteDelete(Note note);

        void onBookDelete(NoteBook book);

        void onNoteInfoDelete(NoteInfo noteInfo);

        void onNoteShare(Note note);

        void onBookShare(NoteBook book);

        void onRefresh();

    }

    /**
     * Does nothing for every callback, so callers can subclass it and override only the ones they
     * need.
     */
    public static class EmptyActionListener implements ActionListener {

        @Override
        public void onNoteClick(Note note) {

        }

        @Override
        public void onBookClick(NoteBook book) {

        }

        @Override
        public void onNoteLongClick(Note note) {

        }

        @Override
        public void onBookLongClick(NoteBook book) {

        }

        @Override
        public void onNoteEdit(Note note) {

        }

        @Override
        public void onBookEdit(NoteBook book) {

        }

        @Override
        public void onNoteDelete(Note note) {

        }

        @Override
        public void onBookDelete(NoteBook book) {

        }

        @Override
        public void onNoteShare(Note note) {

        }

        @Override
        public void onBookShare(NoteBook book) {

        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onNoteInfoDelete(NoteInfo noteInfo) {

        }

    }

    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setCheckedNotes(List<Note> checkedNotes) {
        this.checkedNotes = checkedNotes;
    }

    private void bindNoteBook(NoteBookItem item, NoteBook book) {
        if (book == null) {
            return;
        }
        // The checkbox is shown only in choice mode outside the default display mode, and then it
        // is checked by cid.
        if (!choiceMode || displayMode == IntentExtras.DEFAULT_CODE) {
            item.checkBox.setVisibility(View.GONE);
        } else {
            item.checkBox.setVisibility(View.VISIBLE);
            item.checkBox.setChecked(isBookChecked(book));
        }
        item.setNoteBook(book);
        item.setDeleteItemListener(actionListener);

        // Books with operable 0 get the epub edit layout; any other value gets edit and delete.
        if (book.getOperable() == 0) {
            item.setShowEditForEpub(true);
        } else {
            item.setShowEditAndDelete(true);
        }

        if (choiceMode && displayMode != IntentExtras.DEFAULT_CODE) {
            // Locked epub books (operable 0 while epubLocked) get an unclickable, unchecked box
            // even if they are in checkedBooks. The box is INVISIBLE, keeping its space, when the
            // book has no pcid, and GONE when it has one. Any other book gets a clickable, visible
            // box, which overrides the visibility set above.
            if (book.getOperable() == 0 && epubLocked) {
                item.checkBox.setClickable(false);
                item.checkBox.setChecked(false);

                if (TextUtils.isEmpty(book.getPcid())) {
                    item.checkBox.setVisibility(View.INVISIBLE);
                } else {
                    item.checkBox.setVisibility(View.GONE);
                }
            } else {
                item.checkBox.setClickable(true);
                item.checkBox.setVisibility(View.VISIBLE);
            }
        }

        // A cid of "-2" makes the row draw the book in its special style.
        if (TextUtils.equals(book.getCid(), "-2")) {
            item.showAsSpecialBook();
        }
    }

    private void bindNote(NewNoteItem item, Note note) {
        item.setChoiceModel(choiceMode);
        item.bindNote(note, showEdit);
        // In choice mode, the checkbox mirrors membership in checkedNotes and no content listener
        // is set. Outside choice mode, the listener is attached and the checkbox is left as
        // item.bindNote set it.
        if (choiceMode) {
            if (isNoteChecked(note)) {
                item.checkBox.setChecked(true);
            } else {
                item.checkBox.setChecked(false);
            }
        } else {
            item.setContentItemListener(contentItemListener);
        }
    }

    /**
     * Same cid scan as isBookChecked, with the same handling of a null list.
     */
    private boolean isNoteChecked(Note note) {
        if (checkedNotes == null) {
            return false;
        }
        for (Note cn : checkedNotes) {
            if (note.getCid().equals(cn.getCid())) {
                return true;
            }
        }
        return false;
    }
}
