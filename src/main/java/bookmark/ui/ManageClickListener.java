/*
 * Click handler that opens the owning fragment's manage dialog. The call is wrapped in
 * instrumentation enter and exit calls so the tap is recorded as one action.
 */
package bookmark.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ManageClickListener implements View.OnClickListener {
    public final ContainerTargetFragment owner;

    public ManageClickListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.showManageDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

}
