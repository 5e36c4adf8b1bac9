/*
 * Handles a tap on a knowledge row of ChapterAdapter2. The adapter marks the knowledge selected
 * and redraws its rows. If a select listener is set, it then receives the new selected index and
 * the knowledge.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Makes the clicked knowledge the current one, saves it and tells the select listener.
 */
@NBSInstrumented
public class CheckClickListener implements View.OnClickListener {
    public final ChapterAdapter2 owner;
    public final Knowledge knowledge;

    public CheckClickListener(ChapterAdapter2 owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Runs before getSelectedIndex below, so the index passed on is read after this selection.
        owner.selectKnowledge(knowledge, true);
        owner.notifyDataSetChanged();
        if (ChapterAdapter2.getKnowledgeSelectListener(owner) != null) {
            ChapterAdapter2.getKnowledgeSelectListener(owner).onKnowledgeSelect(owner.getSelectedIndex(), knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
