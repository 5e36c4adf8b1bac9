/*
 * Closes the owning OptionPanel's popup when the panel's root view is clicked. OptionPanel.show
 * sets this listener on the popup root, so a popup always exists when it runs.
 */
package app.chat.forward;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击面板外层时关闭面板
 */
@NBSInstrumented
public class PanelCloseClickListener implements View.OnClickListener {

    public final OptionPanel owner;

    public PanelCloseClickListener(OptionPanel optionPanel) {
        this.owner = optionPanel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OptionPanel.getPopup(owner).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
