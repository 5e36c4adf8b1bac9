/*
 * Click handler for the resource entry of the forward popup. It reports onResourceSelected to the
 * helper's callback and then closes the popup.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceOptionClickListener implements View.OnClickListener {

    public final ForwardPopupHelper owner;
    public final PopupWindow popupWindow;

    public ResourceOptionClickListener(ForwardPopupHelper helper, PopupWindow popupWindow) {
        this.owner = helper;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no callback set, the click does nothing and the popup stays open. The dismiss after
        // a selection also triggers the callback's onDismiss.
        if (ForwardPopupHelper.getCallback(owner) != null) {
                ForwardPopupHelper.getCallback(owner).onResourceSelected();

                popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
