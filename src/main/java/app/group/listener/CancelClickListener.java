/*
 * Click handler for the cancel entry of the forward popup built by ForwardPopupHelper. It closes
 * that popup, and closing the popup fires the popup's dismiss listener.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {

    public final ForwardPopupHelper owner;

    public final PopupWindow popupWindow;

    public CancelClickListener(ForwardPopupHelper helper, PopupWindow popupWindow) {
        this.owner = helper;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed only when the helper has a callback set. With no callback, the
        // click leaves the popup open.
        if (ForwardPopupHelper.getCallback(owner) != null && ForwardPopupHelper.getCallback(owner) != null) {
                popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
