/*
 * Runnable that refreshes the note with the given cid through CloudNoteManager, using
 * VoiceUploadManager's context and no callback.
 */
package app.chat.group;

import com.elnoren.mobile.note.Note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

public class NoteRefreshTask implements Runnable {
    public final VoiceAttachmentUpdater owner;
    public final Note note;

    public NoteRefreshTask(VoiceAttachmentUpdater owner, Note note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void run() {
        CloudNoteManager.getInstance(VoiceUploadManager.getContext()).refresh(note.getCid(), (TaskCallback) null);
    }
}
