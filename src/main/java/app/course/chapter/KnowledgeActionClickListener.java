/*
 * Forwards a click on one knowledge entry of the chapter list adapter to the adapter's listener,
 * passing the knowledge item captured at bind time.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeActionClickListener implements View.OnClickListener {
    public final ChapterListAdapter owner;
    public final Knowledge knowledge;

    public KnowledgeActionClickListener(ChapterListAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched when clicked; if none is set the click is swallowed apart from
        // the instrumentation calls.
        if (ChapterListAdapter.getListener(owner) != null) {
            ChapterListAdapter.getListener(owner).onKnowledgeClick(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
