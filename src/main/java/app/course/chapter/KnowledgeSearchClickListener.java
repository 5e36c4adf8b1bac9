/*
 * Starts a search in the knowledge search activity by calling its static startSearch with the
 * activity captured at construction, between the instrumentation enter and exit calls.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.KnowLedgeSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeSearchClickListener implements android.view.View.OnClickListener {
    public final KnowLedgeSearchActivity activity;

    public KnowledgeSearchClickListener(KnowLedgeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not consulted.
        KnowLedgeSearchActivity.startSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
