package app.chat.group;

/**
 * Resubmits the updater's video and upload attachment through AttachmentUploader.submitVideo.
 */
public class NoteVideoFallbackTask implements Runnable {
    public final VideoNoteUpdater task;

    public NoteVideoFallbackTask(VideoNoteUpdater task) {
        this.task = task;
    }

    @Override
    public void run() {
        AttachmentUploader.submitVideo(this.task.video, this.task.attachment);
    }
}
