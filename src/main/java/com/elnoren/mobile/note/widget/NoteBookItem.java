/*
 * One notebook row. setNoteBook shows the name and note count and hides the edit/delete area, and
 * the setShow and set...ButtonVisible methods open it again. The name, arrow, edit and delete
 * views each get a listener that is created once with this item. Those listeners read the current
 * NoteBook and ActionListener through the static getters at click time, so a reused row acts on
 * whichever book was bound last.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.note.detail.NoteListAdapter;
import app.note.listener.NoteBookItemDeleteListener;
import app.note.listener.NoteBookItemEditListener;
import app.note.listener.NoteBookItemOpenListener;
import app.note.listener.NoteBookItemSelectListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;

/**
 * 笔记本列表项：名称、笔记数，可选的勾选框，编辑与删除按钮
 */
public class NoteBookItem extends LinearLayout {
    public Context context;
    public NoteBook noteBook;
    /**
     * The adapter's ActionListener, set through setDeleteItemListener and read by the click
     * listeners via getListener; it may be null until then.
     */
    public NoteListAdapter.ActionListener listener;

    public CheckBox checkBox;
    public ImageView iconView;
    public TextView nameView;
    public TextView countView;
    public View operateLayout;
    public TextView editButton;
    public TextView deleteButton;
    public ImageView selectedIcon;
    public ImageView arrowIcon;

    public NoteBookItem(Context context) {
        this(context, null);
    }

    public NoteBookItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_note_book, this);
        checkBox = (CheckBox) findViewById(R.id.cb_note_book);
        iconView = (ImageView) findViewById(R.id.iv_note_book_icon);
        nameView = (TextView) findViewById(R.id.tv_note_book_name);
        countView = (TextView) findViewById(R.id.tv_note_book_count);
        operateLayout = findViewById(R.id.ll_note_book_operate);
        editButton = (TextView) findViewById(R.id.tv_note_book_edit);
        deleteButton = (TextView) findViewById(R.id.tv_note_book_delete);
        selectedIcon = (ImageView) findViewById(R.id.iv_note_book_selected);
        arrowIcon = (ImageView) findViewById(R.id.iv_note_book_arrow);

        nameView.setOnClickListener(new NoteBookItemSelectListener(this));
        arrowIcon.setOnClickListener(new NoteBookItemOpenListener(this));
        editButton.setOnClickListener(new NoteBookItemEditListener(this));
        deleteButton.setOnClickListener(new NoteBookItemDeleteListener(this));
    }

    public void setNoteBook(NoteBook noteBook) {
        this.noteBook = noteBook;
        nameView.setText(noteBook.getName());
        countView.setText(String.valueOf(noteBook.getNumCount()));
        // Binding always hides the operation area, so any setShow or set...ButtonVisible call must
        // come after setNoteBook.
        operateLayout.setVisibility(GONE);
    }

    public void setDeleteItemListener(NoteListAdapter.ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Books that may only be edited (such as those from e-books) show just the edit button.
     */
    public void setShowEditForEpub(boolean show) {
        operateLayout.setVisibility(show ? VISIBLE : GONE);
        editButton.setVisibility(show ? VISIBLE : GONE);
        // Delete stays hidden whatever the value of show.
        deleteButton.setVisibility(GONE);
    }

    public void setShowEditAndDelete(boolean show) {
        operateLayout.setVisibility(show ? VISIBLE : GONE);
        editButton.setVisibility(show ? VISIBLE : GONE);
        deleteButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEditButtonVisible(boolean visible) {
        editButton.setVisibility(visible ? VISIBLE : GONE);
        // The area shows when at least one of the two buttons is visible: hiding edit while delete
        // stays visible keeps it shown, and hiding both hides it.
        operateLayout.setVisibility(editButton.getVisibility() == VISIBLE || deleteButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setDeleteButtonVisible(boolean visible) {
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
        operateLayout.setVisibility(editButton.getVisibility() == VISIBLE || deleteButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    /**
     * The special book (cid "-2") is shown with a shared-folder icon and cannot be edited here.
     */
    public void showAsSpecialBook() {
        // Only the icon and the operation area change; the name and count keep what setNoteBook
        // set.
        iconView.setImageResource(R.drawable.ic_cloud_share_folder);
        operateLayout.setVisibility(GONE);
    }

    /**
     * Static getters through which the click listeners reach the row's state.
     */
    public static NoteListAdapter.ActionListener getListener(NoteBookItem item) {
        return item.listener;
    }

    public static NoteBook getNoteBook(NoteBookItem item) {
        return item.noteBook;
    }
}
