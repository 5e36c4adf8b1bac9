package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Footer click handler; the enter and exit calls bracket the refresh for instrumentation.
 */
@NBSInstrumented
public class ReplyClickListener6 implements View.OnClickListener {
    public final TopicListFragment replyView;

    public ReplyClickListener6(TopicListFragment view) {
        this.replyView = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If this throws, the exit call is skipped and the bracket stays open.
        TopicListFragment.refreshFooter(replyView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
