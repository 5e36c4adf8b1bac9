package app.chat.group;

import com.elnoren.mobile.note.Note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

/**
 * After a prefixed draft note has been updated, removes the cloud note with that note's cid,
 * passing no callback. It then resubmits the updater's video and upload attachment through
 * AttachmentUploader.
 */
public class NoteVideoUpdateFallbackTask implements Runnable {
    public final VideoNoteUpdater task;
    public final Note note;

    public NoteVideoUpdateFallbackTask(VideoNoteUpdater task, Note note) {
        this.task = task;
        this.note = note;
    }

    @Override
    public void run() {
        CloudNoteManager.getInstance(AttachmentUploader.getAppContext()).removeByCid(note.getCid(), (TaskCallback) null);
        AttachmentUploader.submitVideo(this.task.video, this.task.attachment);
    }
}
