/*
 * Click handler for the container around the forward popup's options. It always closes the popup,
 * so a callback, if set, receives only onDismiss and no selection.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class PopupDismissClickListener2 implements View.OnClickListener {

    public final ForwardPopupHelper owner;
    public final PopupWindow popupWindow;

    public PopupDismissClickListener2(ForwardPopupHelper helper, PopupWindow window) {
        this.owner = helper;
        this.popupWindow = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
