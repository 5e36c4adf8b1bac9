/*
 * Click handler for one course row: it keeps the adapter and that row's Knowledge, and on click
 * hands the Knowledge to the adapter's select listener. The instrumentation enter and exit calls
 * wrap the dispatch.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * RecycleView中item点击监听器
 */
@NBSInstrumented
public class AdapterItemClickListener
        implements View.OnClickListener {

    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;

    public AdapterItemClickListener(CourseKnowledgeAdapter adapter, Knowledge knowledge) {
        this.adapter = adapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When no select listener is set, the click does nothing. KnowledgeListFragment sets one
        // in initView, right after it builds the adapter.
        if (CourseKnowledgeAdapter.getSelectListener(adapter) != null) {
            CourseKnowledgeAdapter.getSelectListener(adapter).onKnowledgeSelected(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
