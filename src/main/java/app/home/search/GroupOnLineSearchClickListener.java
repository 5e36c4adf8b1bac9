/*
 * Starts the held activity's online group search when the view is clicked.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupOnLineSearchClickListener implements View.OnClickListener {

    public final GroupOnLineSearchActivity activity;

    public GroupOnLineSearchClickListener(GroupOnLineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls stay paired around the search so the instrumentation records
        // one complete click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupOnLineSearchActivity.performSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
