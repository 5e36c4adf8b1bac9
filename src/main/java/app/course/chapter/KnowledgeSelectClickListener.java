/*
 * Click handler for checking a knowledge node. It applies the selection on the
 * CourseKnowledgeAdapter, then reports onKnowledgeCheck with the stored position and knowledge.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeSelectClickListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final int position;

    public KnowledgeSelectClickListener(CourseKnowledgeAdapter courseKnowledgeAdapter, Knowledge knowledge, int i) {
        adapter = courseKnowledgeAdapter;
        this.knowledge = knowledge;
        position = i;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without an action listener nothing is selected either, since both steps sit inside this
        // check.
        if (CourseKnowledgeAdapter.getActionListener(adapter) != null) {
            // Selection is applied first, so a redraw that the callback triggers, such as the
            // notifyDataSetChanged in KnowledgeAdapterCallback, already sees it.
            CourseKnowledgeAdapter.applySelection(adapter, knowledge, true);
            CourseKnowledgeAdapter.getActionListener(adapter).onKnowledgeCheck(position, knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
