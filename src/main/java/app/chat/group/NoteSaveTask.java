/*
 * Runnable that uploads the owner's voice and attachment through VoiceUploadManager.
 */
package app.chat.group;

public class NoteSaveTask implements Runnable {
    public final VoiceAttachmentUpdater owner;

    public NoteSaveTask(VoiceAttachmentUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VoiceUploadManager.uploadVoice(owner.voice, owner.attachment);
    }
}
