/*
 * Click listener bound to one knowledge row of the course knowledge adapter; it stores the row
 * position and knowledge item at bind time and reports both to the adapter's action listener when
 * the row is tapped.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseKnowledgeItemClickListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    /**
     * Captured when the listener was built; if rows shift afterwards it can differ from the row's
     * current adapter position.
     */
    public final int position;
    public final Knowledge knowledge;

    public CourseKnowledgeItemClickListener(CourseKnowledgeAdapter adapter, int position,
                                            Knowledge knowledge) {
        this.adapter = adapter;
        this.position = position;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseKnowledgeAdapter.getActionListener(adapter) != null) {
            CourseKnowledgeAdapter.getActionListener(adapter).onKnowledgeClick(position, knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
