/*
 * Forwards a click on a knowledge row's third action to the knowledge list adapter's status
 * listener as a sort request for the bound knowledge item.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeThirdActionClickListener implements View.OnClickListener {
    public final KnowledgeListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeThirdActionClickListener(KnowledgeListAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Shares the status listener with the second action; a null listener means the click only
        // passes through instrumentation.
        if (KnowledgeListAdapter.getStatusListener(owner) != null) {
            KnowledgeListAdapter.getStatusListener(owner).onSorted(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
