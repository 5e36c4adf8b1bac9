/*
 * Forwards a click on a knowledge row to the chapter click listener held by the
 * KnowledgeDownloadAdapter, passing the row's knowledge item.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeClickListener2 implements View.OnClickListener {
    /**
     * Adapter that holds the click listener.
     */
    public final KnowledgeDownloadAdapter adapter;
    public final Knowledge knowledge;

    public KnowledgeClickListener2(KnowledgeDownloadAdapter adapter, Knowledge knowledge) {
        this.adapter = adapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up at click time, not at binding, so one set after the row was
        // bound is still used; when none is set the click is ignored.
        if (KnowledgeDownloadAdapter.getClickListener(adapter) != null) {
            KnowledgeDownloadAdapter.getClickListener(adapter).onChapterClick(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
