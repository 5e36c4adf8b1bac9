/*
 * Forwards a tap on a content image to the image view's listener, together with the image and its
 * position, after dropping rapid repeat taps.
 */
package app.note.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.widget.ContentImageViewNew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageClickListener implements View.OnClickListener {
    public final ContentImageViewNew imageView;

    public ImageClickListener(ContentImageViewNew imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap within 500 ms of the previous one is ignored. Exit is called before returning so
        // that every enter call has a matching exit.
        if (CommonUtils.isFastClick(500)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With no listener set, the tap does nothing.
        if (ContentImageViewNew.getListener(imageView) != null) {
            ContentImageViewNew.getListener(imageView).onImageClick(ContentImageViewNew.getImage(imageView), ContentImageViewNew.getPosition(imageView));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
