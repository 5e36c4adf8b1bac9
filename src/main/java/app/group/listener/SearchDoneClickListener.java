/*
 * Done-button handler for the group search screen. It submits the current selection through the
 * host activity only while that activity exists and is not finishing. A click during teardown is
 * recorded but changes nothing.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupSelectorSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchDoneClickListener implements View.OnClickListener {

    public final GroupSelectorSearchActivity activity;
    public SearchDoneClickListener(GroupSelectorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        if (GroupSelectorSearchActivity.getHostActivity(activity) != null && !GroupSelectorSearchActivity.getHostActivity(activity).isFinishing()) {
            // Passes true to submitSelection.
            GroupSelectorSearchActivity.getHostActivity(activity).submitSelection(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
