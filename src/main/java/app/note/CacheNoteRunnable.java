/*
 * Runnable that asks CloudNoteManager, obtained with the loader's context, to sync the note with
 * this NoteInfo's cid without a callback; NoteInfoLoader posts it to its Handler.
 */
package app.note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

import com.elnoren.mobile.note.NoteInfo;

public class CacheNoteRunnable implements Runnable {
    public final NoteInfoLoader loader;
    public final NoteInfo noteInfo;

    public CacheNoteRunnable(NoteInfoLoader loader, NoteInfo noteInfo) {
        this.loader = loader;
        this.noteInfo = noteInfo;
    }

    @Override
    public void run() {
        CloudNoteManager.getInstance(loader.getContext()).sync(noteInfo.getCid(), (TaskCallback) null);
    }
}
