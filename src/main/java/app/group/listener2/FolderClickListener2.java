/*
 * Click handler for an image in a reply list. It asks the reply adapter to preview the captured
 * list of images, starting at the captured position.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class FolderClickListener2 implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final List list;
    public final int position;

    public FolderClickListener2(TopicReplyAdapter receiver, List list, int position) {
        this.owner = receiver;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view only goes to the instrumentation calls. The list and index chosen at
        // bind time decide what is previewed.
        TopicReplyAdapter.previewImages(owner, list, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
