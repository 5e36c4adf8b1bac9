/*
 * Asks the cloud note manager, obtained with AttachmentUploader's app context, to sync the held
 * note by its cid, with no completion callback.
 */
package app.chat.group;

import com.elnoren.mobile.note.Note;

import app.common.task.TaskCallback;
import app.note.video.CloudNoteManager;

public class NoteCidTask implements Runnable {
    public final VideoNoteUpdater updater;
    public final Note note;

    public NoteCidTask(VideoNoteUpdater updater, Note note) {
        this.updater = updater;
        this.note = note;
    }

    @Override
    public void run() {
        CloudNoteManager.getInstance(AttachmentUploader.getAppContext()).syncNote(this.note.getCid(), (TaskCallback) null);
    }
}
