package app.chat.group;

import com.elnoren.mobile.note.Note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

/**
 * Removes the cloud note with the updated draft's cid, passing no callback, and then resubmits the
 * updater's video and upload attachment. The order matches NoteVideoUpdateFallbackTask.
 */
public class NoteVideoUpdateTask implements Runnable {
    public final VideoNoteUpdater task;
    public final Note note;

    public NoteVideoUpdateTask(VideoNoteUpdater task, Note note) {
        this.task = task;
        this.note = note;
    }

    @Override
    public void run() {
        CloudNoteManager.getInstance(AttachmentUploader.getAppContext()).removeByCid(note.getCid(), (TaskCallback) null);
        AttachmentUploader.submitVideo(this.task.video, this.task.attachment);
    }
}
