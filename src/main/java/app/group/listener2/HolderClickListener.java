/*
 * On a click, asks TopicBodyFragment to load a reply by id for the fragment held by the
 * ReplyPositionCallbacks holder. The call is wrapped in the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HolderClickListener implements View.OnClickListener {
    public final TopicBodyFragment.ReplyPositionCallbacks holder;

    public HolderClickListener(TopicBodyFragment.ReplyPositionCallbacks holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The holder's fragment field is read at click time, not at construction.
        TopicBodyFragment.loadReplyById(holder.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
