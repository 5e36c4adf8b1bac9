/*
 * On click, passes the held Knowledge to onAdd on the action listener of the given
 * KnowledgeListAdapter, with instrumentation enter and exit calls around it.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 章节点击监听器
 */
@NBSInstrumented
public class ChapterClickListener
        implements View.OnClickListener {

    public final KnowledgeListAdapter holder;
    public final Knowledge knowledge;

    public ChapterClickListener(KnowledgeListAdapter holder, Knowledge knowledge) {
        this.holder = holder;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View paramView) {
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        // The adapter must already have an action listener, because the getter's result is used
        // without a null check.
        KnowledgeListAdapter.getActionListener(holder).onAdd(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
