/*
 * Posted by ImageMessageSendCallback after a successful send, to refresh through the image view's
 * listener on the view's thread.
 */
package chat.attachment.listeners;

import com.elnoren.mobile.chat.widget.ImageMessageView;

public class ImageMessageRefreshRunnable implements Runnable {
    public final ImageMessageSendCallback owner;

    public ImageMessageRefreshRunnable(ImageMessageSendCallback owner) {
        this.owner = owner;
    }

    /**
     * getListener is not null-checked here; the poster checks it before posting.
     */
    @Override
    public void run() {
        ImageMessageView.getListener(owner.imageView).notifyDataSetChanged();
    }
}
