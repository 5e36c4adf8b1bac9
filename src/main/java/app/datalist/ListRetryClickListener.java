/*
 * DataListLoaderCallbacks sets this on the reload view when the first page fails; a tap calls
 * ListFragment.loadData inside the NBS enter and exit calls.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on the reload view after a failed first page: loads it again.
 */
@NBSInstrumented
public class ListRetryClickListener implements View.OnClickListener {
    public final ListFragment fragment;

    public ListRetryClickListener(ListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.loadData();
        NBSActionInstrumentation.onClickEventExit();
    }
}
