/*
 * Builds the editor's content list. The constructor creates the NoteContentAdapter, gives it this
 * list and loads a fresh ContentItems. It then adds a blank header row that cannot be selected,
 * and only after that sets the adapter. Content, item listener and edit mode are all forwarded to
 * that adapter. saveSelection and restoreSelection work on whichever EditText holds the focus, so
 * they only act while a text block is focused.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.note.DynamicDataActionListener;
import app.note.detail.NoteContentAdapter;

import com.elnoren.mobile.note.ContentItems;

/**
 * The note editor's NoteListView of its content items (text blocks and images) with its own content adapter; keeps the
 * last text selection so the focus can come back to it.
 */
public class ContentView extends NoteListView {
    public NoteContentAdapter contentAdapter;
    public int selectionStart;
    public int selectionEnd;

    public ContentView(Context context) {
        this(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentAdapter = new NoteContentAdapter(context);
        contentAdapter.setListView(this);
        setContentItems(new ContentItems(context));
        // The adapter counts list rows one ahead of content positions: one leading row.
        addHeaderView(new View(context), null, false);
        // The header is added before setAdapter because older platform versions of ListView refuse
        // addHeaderView once an adapter is set.
        setAdapter(contentAdapter);
    }

    public NoteContentAdapter getContentAdapter() {
        return contentAdapter;
    }

    public void setContentItems(ContentItems contentItems) {
        contentAdapter.setContentItems(contentItems);
        contentAdapter.notifyDataSetChanged();
    }

    public ContentItems getContentItems() {
        return contentAdapter.getContentItems();
    }

    public void setContentItemListener(DynamicDataActionListener listener) {
        contentAdapter.setItemListener(listener);
    }

    public void setIsEdit(boolean edit) {
        contentAdapter.setEditMode(edit);
    }

    /** Remembers the selection of the focused text block. */
    public void saveSelection() {
        View focused = findFocus();
        // If no text block has focus, the values saved earlier stay as they were.
        if (focused instanceof EditText) {
            selectionStart = ((EditText) focused).getSelectionStart();
            selectionEnd = ((EditText) focused).getSelectionEnd();
        }
    }

    /** Puts the focus back on the focused text block with the given selection. */
    public void restoreSelection(int start, int end) {
        contentAdapter.focusItemAtCursor(contentAdapter.getFocusPosition(), start);
        View focused = findFocus();
        if (focused instanceof EditText) {
            EditText edit = (EditText) focused;
            int length = edit.getText().length();
            // Both ends are clamped to the text length: start 4 and end 10 on a 6-character text
            // give the selection 4 to 6.
            edit.setSelection(Math.min(start, length), Math.min(end, length));
        }
    }
}
