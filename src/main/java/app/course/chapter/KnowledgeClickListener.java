/*
 * Forwards a click on a knowledge row to the adapter's selection listener with the row's position
 * and item, and does nothing while no listener is set.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeClickListener implements View.OnClickListener{

    public final ChapterAdapter2 owner;

    public final int position;

    public final Knowledge knowledge;

    public KnowledgeClickListener(ChapterAdapter2 owner, int position, Knowledge knowledge){
        this.owner = owner;
        // The position is fixed at construction and not re-read when the click arrives.
        this.position = position;
        this.knowledge = knowledge;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        if (ChapterAdapter2.getKnowledgeSelectListener(owner) != null) {
            ChapterAdapter2.getKnowledgeSelectListener(owner).onKnowledgeSelect(position, knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
