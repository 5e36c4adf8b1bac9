/*
 * Cancel button of a popup on ListFragment. A tap dismisses the popup first and then tells the
 * fragment through onPopupCancelled.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelClickListener2 implements View.OnClickListener {

    public final ListFragment owner;
    public final PopupWindow popup;

    public PopupCancelClickListener2(ListFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before the callback, so it is already closed when
        // onPopupCancelled runs.
        this.popup.dismiss();
        ListFragment.onPopupCancelled(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
