/*
 * Completion callback for sending an image message. It records the outcome on the message, caches
 * the status by message id, and posts UI work to the image view's content view. Success posts a
 * listener refresh, and failure posts a redraw with the stored url and path.
 */
package chat.attachment.listeners;

import app.chat.group.ReadReceiptCache;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public class ImageMessageSendCallback implements EMCallBack {
    public final ImageMessageView imageView;
    public final EMMessage message;
    public final String url;
    public final String localPath;

    public ImageMessageSendCallback(ImageMessageView imageView, EMMessage message, String url, String localPath) {
        this.imageView = imageView;
        this.message = message;
        this.url = url;
        this.localPath = localPath;
    }

    /**
     * The status is cached as its enum ordinal, so reordering the EMMessage.Status constants would
     * change the cached numbers.
     */
    @Override
    public void onSuccess() {
        message.setStatus(EMMessage.Status.SUCCESS);
        ReadReceiptCache.trimToSize().cacheStatus(message.getMsgId(), EMMessage.Status.SUCCESS.ordinal());
        if (ImageMessageView.getListener(imageView) != null) {
            // post runs the refresh on the thread that owns the view, whichever thread calls
            // onSuccess.
            ImageMessageView.getContentView(imageView).post(new ImageMessageRefreshRunnable(this));
        }
    }

    @Override
    public void onError(int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        ReadReceiptCache.trimToSize().cacheStatus(message.getMsgId(), EMMessage.Status.FAIL.ordinal());
        // Unlike success, the failure redraw is posted even when no listener is set.
        ImageMessageView.getContentView(imageView).post(new ImageMessageUpdateRunnable(this));
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int progress, String status) {
    }
}
