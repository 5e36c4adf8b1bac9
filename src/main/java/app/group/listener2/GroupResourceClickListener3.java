/*
 * Opens the resource menu of GroupResourceActivity when the view this listener is set on is
 * clicked.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupResourceClickListener3 implements View.OnClickListener {

    public final GroupResourceActivity activity;

    public GroupResourceClickListener3(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The clicked view is passed along, so the menu is anchored to whichever view carries this
        // listener.
        GroupResourceActivity.showResourceMenu(activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
