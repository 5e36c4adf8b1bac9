/*
 * Click handler that notifies ResourceSelectPopup's listener through onResourceSelected, when one
 * is set, and then dismisses the popup window. The dismiss runs even when there is no listener.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClickListener implements View.OnClickListener {

    public final ResourceSelectPopup owner;
    public final PopupWindow popup;

    public PopupCloseClickListener(ResourceSelectPopup owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ResourceSelectPopup.getListener(owner) != null) {
            ResourceSelectPopup.getListener(owner).onResourceSelected();
        }
        // Because the dismiss comes after the callback, the listener runs while the popup is still
        // on screen.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
