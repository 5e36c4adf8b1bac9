/*
 * Handles a click on the resource popup's cloud option. It tells the ResourceSelectPopup's
 * listener through onCloudSelected when one is set, then dismisses the popup window.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarDismissListener implements View.OnClickListener {
    public final ResourceSelectPopup owner;
    public final PopupWindow window;

    public ToolbarDismissListener(ResourceSelectPopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ResourceSelectPopup.getListener(owner) != null) {
            ResourceSelectPopup.getListener(owner).onCloudSelected();
        }
        // The window is dismissed after the callback even when no listener exists, so the popup
        // always closes on this click.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
