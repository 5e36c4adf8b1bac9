/*
 * Opens the image for a message on click by handing the image view, message, remote url and local
 * path to ImageMessageView.openImage.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageMessageOpenClickListener implements View.OnClickListener {
    public final ImageMessageView imageView;
    public final EMMessage message;
    public final String url;
    public final String localPath;

    /**
     * All four values are fixed when the handler is built; if the view is rebound to another
     * message, a new handler must be set or the old message's image opens.
     */
    public ImageMessageOpenClickListener(ImageMessageView imageView, EMMessage message, String url, String localPath) {
        this.imageView = imageView;
        this.message = message;
        this.url = url;
        this.localPath = localPath;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ImageMessageView.openImage(imageView, message, url, localPath);
        NBSActionInstrumentation.onClickEventExit();
    }
}
