/*
 * Click listener that hands each click to GroupSearchActivity.handleSearchClick for the held
 * activity, wrapped in the instrumentation enter and exit calls. The listener keeps no state
 * beyond that activity.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchActivityClickListener implements View.OnClickListener {

    public final GroupSearchActivity activity;

    public SearchActivityClickListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupSearchActivity.handleSearchClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
