/*
 * Click handler that restarts the search through SearchPersonFragment.reloadFirstPage, between the
 * instrumentation enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The retry view shown after a failed search: starts the search again.
 */
@NBSInstrumented
public class RetryClickListener2 implements View.OnClickListener {

    public final SearchPersonFragment host;

    public RetryClickListener2(SearchPersonFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The search starts again from the first page, not from the page that failed.
        SearchPersonFragment.reloadFirstPage(host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
