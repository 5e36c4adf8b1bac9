/*
 * Click handler that asks a KnowledgeListFragment to scroll to its unfinished job. The call sits
 * between the instrumentation agent's click enter and exit hooks.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {
    private final KnowledgeListFragment target;

    public ActionClickListener(KnowledgeListFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit hook below is reached only if this call returns normally.
        KnowledgeListFragment.scrollToUnfinishedJobOf(target);
        NBSActionInstrumentation.onClickEventExit();
    }
}
