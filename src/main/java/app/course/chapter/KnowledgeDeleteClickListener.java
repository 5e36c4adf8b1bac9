/*
 * Forwards a row's delete click to the KnowledgeListAdapter's action listener by calling its
 * onSetting with the row's knowledge. The instrumentation enter and exit calls wrap the call.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The delete option of a swiped chapter row: the action listener asks for confirmation
 * (its onSetting shows the delete dialog) before the chapter is removed.
 */
@NBSInstrumented
public class KnowledgeDeleteClickListener implements View.OnClickListener {

    public final KnowledgeListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeDeleteClickListener(KnowledgeListAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The knowledge bound when the row was drawn is passed on unchanged.
        KnowledgeListAdapter.getActionListener(owner).onSetting(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
