/*
 * Click handler for an image in a sub-reply list: it keeps the TopicSubReplyAdapter, the image
 * list and the tapped position, and on click passes all three to the adapter's static
 * openImagePreview, between the click instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    public final TopicSubReplyAdapter host;
    public final List images;
    public final int position;

    public ItemClickListener(TopicSubReplyAdapter owner, List images, int position) {
        this.host = owner;
        this.images = images;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicSubReplyAdapter.openImagePreview(this.host, this.images, this.position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
