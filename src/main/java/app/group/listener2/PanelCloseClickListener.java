/*
 * Click handler that closes its LoaderHelper2 owner's panel by setting the shown state to false.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelCloseClickListener implements View.OnClickListener {

    public final LoaderHelper2 owner;

    public PanelCloseClickListener(LoaderHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click while the panel is already hidden calls the same setter with false again.
        LoaderHelper2.setPanelShown(owner, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
