/*
 * Toggles the expanded flag stored on a Knowledge and redraws ChapterAdapter2 so the change shows.
 * The state lives on the model rather than in the adapter, so it survives row recycling.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens or closes a chapter group: its children show while it is expanded.
 */
@NBSInstrumented
public class GroupExpandClickListener implements View.OnClickListener {
    public final ChapterAdapter2 owner;
    public final int position;
    public final Knowledge knowledge;

    public GroupExpandClickListener(ChapterAdapter2 owner, int position, Knowledge knowledge) {
        this.owner = owner;
        this.position = position;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        knowledge.setExpanded(!knowledge.isExpanded());
        // A full refresh is needed because changing the flag alone redraws no row.
        owner.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
