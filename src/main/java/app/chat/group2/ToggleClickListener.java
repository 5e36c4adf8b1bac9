/*
 * Toggles the ChatGroupPanel's selection mode. A click while selecting calls finishSelect;
 * otherwise it turns selectMode on and calls startSelect.
 */
package app.chat.group2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener implements View.OnClickListener {

    public final ChatGroupPanel page;

    public ToggleClickListener(ChatGroupPanel page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks that CommonUtils.isFastClick(500) reports as fast are ignored, with the exit call
        // made before returning.
        if (CommonUtils.isFastClick(500)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (this.page.selectMode) {
            this.page.finishSelect();
        } else {
            // The flag is set before startSelect runs, so startSelect already sees select mode on.
            this.page.selectMode = true;
            ChatGroupPanel.startSelect(this.page);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
