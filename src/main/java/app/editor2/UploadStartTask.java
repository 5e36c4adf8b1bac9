package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class UploadStartTask implements Runnable {
    public final Attachment attachment;
    public final ChatController.JsBridge listener;

    public UploadStartTask(ChatController.JsBridge jsBridge, Attachment attachment) {
        this.listener = jsBridge;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        ChatController chatController = this.listener.chatController;
        chatController.requestAllAnnex(new AttachmentPathCallback(this));
    }
}
