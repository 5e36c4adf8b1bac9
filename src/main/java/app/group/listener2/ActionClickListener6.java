/*
 * Forwards a view click to TopicDetailFragment.runConfirmEndMission for the fragment given at
 * construction, and wraps the call in the instrumentation enter and exit hooks so the click is
 * recorded as one action.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener6 implements View.OnClickListener {
    public final TopicDetailFragment target;

    public ActionClickListener6(TopicDetailFragment td) {
        this.target = td;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicDetailFragment.runConfirmEndMission(target);
        NBSActionInstrumentation.onClickEventExit();
    }
}
