/*
 * Forwards a click on a knowledge row's first action to the knowledge list adapter's action
 * listener as an add request for the bound knowledge item.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeFirstActionClickListener implements View.OnClickListener {
    public final KnowledgeListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeFirstActionClickListener(KnowledgeListAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The action listener is dereferenced directly, so it must be set before such a click
        // arrives.
        KnowledgeListAdapter.getActionListener(owner).onAdd(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
