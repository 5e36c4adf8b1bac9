/*
 * A click hands the bound Knowledge to the adapter's action listener as an edit request. The
 * knowledge is fixed at construction, so each row needs its own listener instance.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeViewClickListener implements android.view.View.OnClickListener {
    public final Knowledge knowledge;
    public final KnowledgeListAdapter presenter;

    public KnowledgeViewClickListener(KnowledgeListAdapter pf, Knowledge knowledge) {
        presenter = pf;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        KnowledgeListAdapter.getActionListener(presenter).onEdit(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
