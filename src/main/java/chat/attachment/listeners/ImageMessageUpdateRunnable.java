/*
 * When run, redraws the owning callback's image view with that callback's message, url and local
 * path.
 */
package chat.attachment.listeners;

public class ImageMessageUpdateRunnable implements Runnable {
    public final ImageMessageSendCallback owner;

    public ImageMessageUpdateRunnable(ImageMessageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.imageView.updateMessage(owner.message, owner.url, owner.localPath);
    }
}
