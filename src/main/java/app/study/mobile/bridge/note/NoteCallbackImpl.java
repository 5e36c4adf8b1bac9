/*
 * Starts the note screen with the note id and the current user's uid as extras; a caller without
 * an Activity context still works because the start then goes into a new task.
 */
package app.study.mobile.bridge.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.study.note.manager.NoteManager;

import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.study.account.AccountManager;

/**
 * Opens a note by id in the note screen, for the signed-in user.
 */
public class NoteCallbackImpl implements NoteManager.NoteCallback {

    @Override
    public void openNote(Context context, String noteId) {
        Intent intent = new Intent(context, ShowNoteActivity.class);
        // The uid is read at call time, so the screen opens for whoever is signed in now.
        intent.putExtra("uId", AccountManager.getInstance().getCurrentAccount().getUid());
        intent.putExtra("noteId", noteId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
