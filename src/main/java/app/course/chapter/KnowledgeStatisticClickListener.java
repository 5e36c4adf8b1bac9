/*
 * Click handler that passes the Knowledge captured at bind time to onStatistic on the
 * KnowledgeListAdapter's action listener, looked up when the click happens.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeStatisticClickListener implements View.OnClickListener {
    public final KnowledgeListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeStatisticClickListener(KnowledgeListAdapter knowledgeListAdapter, Knowledge knowledge) {
        owner = knowledgeListAdapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Precondition: an action listener must be set on the adapter, as it is called without a
        // null check.
        KnowledgeListAdapter.getActionListener(owner).onStatistic(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
