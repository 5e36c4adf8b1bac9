/*
 * Click handler for one image entry in TopicReplyAdapter2. It keeps the adapter, an item list and
 * a position, and a tap passes them to TopicReplyAdapter2.launchImageViewer between the
 * instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class TopicItemClickListener implements View.OnClickListener {
    public final TopicReplyAdapter2 owner;
    public final List items;
    public final int position;

    public TopicItemClickListener(TopicReplyAdapter2 owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicReplyAdapter2.launchImageViewer(owner, items, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
