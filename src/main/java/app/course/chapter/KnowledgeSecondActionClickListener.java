/*
 * Forwards a click on a knowledge row's second action to the knowledge list adapter's status
 * listener as a status change for the bound knowledge item.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeSecondActionClickListener implements View.OnClickListener {
    public final KnowledgeListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeSecondActionClickListener(KnowledgeListAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This uses the status listener, not the action listener used for the first action, and
        // skips the call when it is unset.
        if (KnowledgeListAdapter.getStatusListener(owner) != null) {
            KnowledgeListAdapter.getStatusListener(owner).onStatusChanged(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
