/*
 * Routes a click on its view to the dynamic fragment's owner-click handler, bracketed by the
 * click-tracking enter and exit hooks.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OwnerClickListener implements View.OnClickListener {
    public final DynamicFragment owner;

    public OwnerClickListener(DynamicFragment dynamicFragment) {
        this.owner = dynamicFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        DynamicFragment.onOwnerClicked(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
