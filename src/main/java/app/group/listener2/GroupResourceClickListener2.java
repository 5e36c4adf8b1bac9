/*
 * Click handler that forwards any click on its view to GroupResourceActivity.onActionClick,
 * bracketed by NBS instrumentation calls; the clicked view itself is not passed on.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupResourceClickListener2 implements View.OnClickListener {
    public final GroupResourceActivity activity;

    public GroupResourceClickListener2(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupResourceActivity.onActionClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
