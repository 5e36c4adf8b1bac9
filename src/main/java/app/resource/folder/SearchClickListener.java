/*
 * Click listener that starts a search on the course search activity, wrapping the call in
 * instrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResCourseSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {
    public final ResCourseSearchActivity activity;

    public SearchClickListener(ResCourseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not checked, so any view carrying this listener starts the search.
        ResCourseSearchActivity.startSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
