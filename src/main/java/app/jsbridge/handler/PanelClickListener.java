/*
 * Click listener for the title panel: it sets the title arrow to state 1 when a title bar exists,
 * then shows the owner's menu dialog.
 */
package app.jsbridge.handler;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelClickListener implements View.OnClickListener {

    public final TopButtonMenuHandler owner;

    public PanelClickListener(TopButtonMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the click's work and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.titleBar != null) {
            owner.titleBar.setTitleArrowState(1);
        }
        TopButtonMenuHandler.showDialog(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
