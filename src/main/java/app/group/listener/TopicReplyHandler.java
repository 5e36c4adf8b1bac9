/*
 * Click handler that reloads TopicListFragment's topic list. The instrumentation enter and exit
 * calls wrap the reload, and the clicked view is not used.
 */
package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyHandler implements View.OnClickListener {

    public final TopicListFragment fragment;

    public TopicReplyHandler(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.loadTopicList();
        NBSActionInstrumentation.onClickEventExit();
    }
}
