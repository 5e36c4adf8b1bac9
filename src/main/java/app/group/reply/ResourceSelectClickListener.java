/*
 * On click, asks GroupResourceSelectActivity to open its parent resource. The parent goes through
 * the same openResource call that list-row taps use, between instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.GroupResourceSelectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceSelectClickListener implements View.OnClickListener {

    public final GroupResourceSelectActivity activity;

    public ResourceSelectClickListener(GroupResourceSelectActivity groupResourceSelectActivity) {
        this.activity = groupResourceSelectActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupResourceSelectActivity.openResource(this.activity, GroupResourceSelectActivity.getParentResource(this.activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
