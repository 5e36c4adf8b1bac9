/*
 * Click handler for a search result row. It forwards the Knowledge it was built with to
 * onKnowledgeClick on the KnowledgeSearchAdapter's listener, which is read through getListener
 * when the click happens.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeItemClickListener implements View.OnClickListener {
    public final KnowledgeSearchAdapter adapter;
    public final Knowledge knowledge;

    public KnowledgeItemClickListener(KnowledgeSearchAdapter knowledgeSearchAdapter, Knowledge knowledge) {
        adapter = knowledgeSearchAdapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null listener makes the click a no-op, so rows may be tapped before setListener is
        // called.
        if (KnowledgeSearchAdapter.getListener(adapter) != null) {
            KnowledgeSearchAdapter.getListener(adapter).onKnowledgeClick(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
