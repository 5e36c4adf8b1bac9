/*
 * Click handler that passes the Knowledge captured at bind time to onAdd on the
 * KnowledgeListAdapter's action listener, read through getActionListener at click time.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeDiscussClickListener implements View.OnClickListener {
    public final KnowledgeListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeDiscussClickListener(KnowledgeListAdapter knowledgeListAdapter, Knowledge knowledge) {
        owner = knowledgeListAdapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Precondition: the adapter's action listener must be set before this icon is clicked, as
        // it is called without a null check.
        KnowledgeListAdapter.getActionListener(owner).onAdd(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
