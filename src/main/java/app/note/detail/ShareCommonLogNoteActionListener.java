/*
 * Forwards note list actions to ShareCommonLogListFragment, mostly through its static helpers and
 * sometimes through its instance methods. Several actions map to handlers with different names. A
 * long click opens the creator's profile or friend view, sharing opens the note detail, deletion
 * calls onNoteUpdated and selection opens the creator's profile. onNoteRemoved does nothing.
 */
package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.note.NoteActionListener;

import com.elnoren.mobile.note.NoteInfo;

public class ShareCommonLogNoteActionListener extends NoteActionListener {
    public final ShareCommonLogListFragment noteController;

    public ShareCommonLogNoteActionListener(ShareCommonLogListFragment noteController) {
        this.noteController = noteController;
    }

    @Override
    public void onTextChanged(String tag, String content) {
        ShareCommonLogListFragment.handleTextChanged(noteController, tag, content);
    }

    @Override
    public void onNoteRemoved(NoteInfo note) {
    }

    @Override
    public void onNoteLongClick(NoteInfo note) {
        // The true flag is passed along with the note.
        noteController.openCreaterProfileOrFriend(note, true);
    }

    @Override
    public void onNoteMoved(NoteInfo note) {
        ShareCommonLogListFragment.moveNote(noteController, note);
    }

    @Override
    public void onNoteShared(NoteInfo note) {
        noteController.openNoteDetail(note);
    }

    @Override
    public void onNoteCollected(NoteInfo note) {
        ShareCommonLogListFragment.collectNote(noteController, note);
    }

    @Override
    public void onNoteDeleted(NoteInfo note) {
        noteController.onNoteUpdated(note);
    }

    @Override
    public void onNoteTop(NoteInfo note) {
        ShareCommonLogListFragment.setNoteTop(noteController, note);
    }

    @Override
    public void onNotePrivate(NoteInfo note) {
        String noteBookCid = note.getNotebookCid();
        // A blank notebook cid opens the default notebook. Otherwise NoteListFragment opens that
        // notebook by id from the fragment's host activity.
        if (StringUtils3.isBlank(noteBookCid)) {
            ShareCommonLogListFragment.openDefaultNoteBook(noteController);
        } else {
            NoteListFragment.openNoteBookById(ShareCommonLogListFragment.getHostActivity(noteController), noteBookCid);
        }
    }

    @Override
    public void onNoteCopied(NoteInfo note) {
        ShareCommonLogListFragment.copyNote(noteController, note);
    }

    @Override
    public void onNoteExported(NoteInfo note) {
        ShareCommonLogListFragment.exportNote(noteController, note);
    }

    @Override
    public void onNoteSelected(NoteInfo note) {
        noteController.openCreaterProfile(note);
    }

    @Override
    public void onNoteViewClick(NoteInfo note, View view) {
        ShareCommonLogListFragment.handleNoteViewClick(noteController, note, view);
    }
}
