/*
 * Click handler that passes the message captured at construction to the image view's listener
 * through onImageClick, with false as the second argument.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageMessageActionClickListener implements View.OnClickListener {
    public final ImageMessageView imageView;
    public final EMMessage message;

    public ImageMessageActionClickListener(ImageMessageView imageView, EMMessage message) {
        this.imageView = imageView;
        this.message = message;
    }

    /**
     * The listener is looked up on every click, so one attached after this handler was created is
     * still reached; with none, the click does nothing beyond the instrumentation hooks.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ImageMessageView.getListener(imageView) != null) {
            ImageMessageView.getListener(imageView).onImageClick(message, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
