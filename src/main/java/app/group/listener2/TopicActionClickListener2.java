package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A click refreshes the list footer.
 */
@NBSInstrumented
public class TopicActionClickListener2 implements View.OnClickListener {
    public final TopicListFragment owner;

    public TopicActionClickListener2(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicListFragment.refreshFooter(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
