/*
 * Click handler that passes a captured image list and start index to the reply adapter's
 * showImagesFrom, inside instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ImagePreviewClickListener implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final ArrayList images;
    public final int index;

    public ImagePreviewClickListener(TopicReplyAdapter owner, ArrayList images, int index) {
        this.owner = owner;
        this.images = images;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The exit call must follow the delegate call, so any early return added here must also
        // call it.
        TopicReplyAdapter.showImagesFrom(owner, images, index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
