/*
 * Routes note action callbacks from a note list to the group list fragment. Almost every callback
 * passes its arguments straight to a single fragment method, so the fragment owns the behaviour.
 * Only two callbacks differ: removal does nothing here, and the private action chooses which
 * folder to open.
 */
package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.note.NoteActionListener;

import com.elnoren.mobile.note.NoteInfo;

public class NoteEventListener extends NoteActionListener {
    public final GroupListFragment2 fragment;

    public NoteEventListener(GroupListFragment2 groupListFragment2) {
        this.fragment = groupListFragment2;
    }

    @Override
    public void onTextChanged(String oldText, String newText) {
        // Both the old and the new text are passed on to the fragment.
        GroupListFragment2.handleTextChange(this.fragment, oldText, newText);
    }

    @Override
    public void onNoteLongClick(NoteInfo noteInfo) {
        this.fragment.showNoteOptions(noteInfo, true);
    }

    @Override
    public void onNoteMoved(NoteInfo noteInfo) {
        // Move, collect, pin, copy, export and view click go through static fragment helpers.
        // Options, share, delete and select use its instance methods.
        GroupListFragment2.moveNote(this.fragment, noteInfo);
    }

    @Override
    public void onNoteShared(NoteInfo noteInfo) {
        this.fragment.shareNote(noteInfo);
    }

    @Override
    public void onNoteCollected(NoteInfo noteInfo) {
        GroupListFragment2.collectNote(this.fragment, noteInfo);
    }

    @Override
    public void onNoteDeleted(NoteInfo noteInfo) {
        this.fragment.deleteNote(noteInfo);
    }

    @Override
    public void onNoteRemoved(NoteInfo noteInfo) {
    }

    @Override
    public void onNoteTop(NoteInfo noteInfo) {
        GroupListFragment2.pinNote(this.fragment, noteInfo);
    }

    @Override
    public void onNotePrivate(NoteInfo noteInfo) {
        // The note must be non-null. A note with an empty notebook cid opens the root folder; any
        // other note opens its own notebook in the note list fragment.
        String notebookCid = noteInfo.getNotebookCid();
        if (StringUtils3.isEmpty(notebookCid)) {
            GroupListFragment2.openRootFolder(this.fragment);
        } else {
            NoteListFragment.openFolder(GroupListFragment2.getNoteListFragment(this.fragment), notebookCid);
        }
    }

    @Override
    public void onNoteCopied(NoteInfo noteInfo) {
        GroupListFragment2.copyNote(this.fragment, noteInfo);
    }

    @Override
    public void onNoteExported(NoteInfo noteInfo) {
        GroupListFragment2.exportNote(this.fragment, noteInfo);
    }

    @Override
    public void onNoteSelected(NoteInfo noteInfo) {
        this.fragment.selectNote(noteInfo);
    }

    @Override
    public void onNoteViewClick(NoteInfo noteInfo, View view) {
        GroupListFragment2.onNoteViewClicked(this.fragment, noteInfo, view);
    }
}
