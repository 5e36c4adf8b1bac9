/*
 * Click listener holding a list that calls ReplyMeAdapter.showImages with the owner, that list and
 * position 0. It behaves exactly like TopicListAltClickListener.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class TopicListClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final List items;

    public TopicListClickListener(ReplyMeAdapter owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The list is passed as stored, with no copy, so later changes made by the owner show up
        // here.
        ReplyMeAdapter.showImages(owner, items, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
