/*
 * Runnable that asks CloudNoteManager to refresh the note by its cid and then uploads the owner's
 * voice and attachment through VoiceUploadManager.
 */
package app.chat.group;

import com.elnoren.mobile.note.Note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

public class NoteRefreshSaveAltTask implements Runnable {
    public final VoiceAttachmentUpdater owner;
    public final Note note;

    public NoteRefreshSaveAltTask(VoiceAttachmentUpdater owner, Note note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void run() {
        CloudNoteManager.getInstance(VoiceUploadManager.getContext()).refresh(note.getCid(), (TaskCallback) null);
        // The upload starts as soon as the refresh call returns; no callback is passed to the
        // refresh.
        VoiceUploadManager.uploadVoice(owner.voice, owner.attachment);
    }
}
