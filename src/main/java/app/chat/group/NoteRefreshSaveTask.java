/*
 * Runnable that refreshes the note by its cid through CloudNoteManager and then uploads the
 * owner's voice and attachment through VoiceUploadManager.
 */
package app.chat.group;

import com.elnoren.mobile.note.Note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

public class NoteRefreshSaveTask implements Runnable {
    public final VoiceAttachmentUpdater owner;
    public final Note note;

    public NoteRefreshSaveTask(VoiceAttachmentUpdater owner, Note note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void run() {
        // The refresh passes a null TaskCallback, so this task gets no completion signal before
        // the upload begins.
        CloudNoteManager.getInstance(VoiceUploadManager.getContext()).refresh(note.getCid(), (TaskCallback) null);
        VoiceUploadManager.uploadVoice(owner.voice, owner.attachment);
    }
}
