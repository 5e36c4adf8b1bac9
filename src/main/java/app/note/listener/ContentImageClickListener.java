/*
 * Forwards a tap on a ContentImageView to the view's image callback as onImageClick, with the
 * view's mid and path, and does nothing when no callback is set. The NBS enter and exit calls
 * bracket the handler.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContentImageClickListener implements View.OnClickListener {
    public final ContentImageView imageView;

    public ContentImageClickListener(ContentImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ContentImageView.callbackOf(imageView) != null) {
            ContentImageView.callbackOf(imageView).onImageClick(ContentImageView.midOf(imageView), ContentImageView.pathOf(imageView));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
