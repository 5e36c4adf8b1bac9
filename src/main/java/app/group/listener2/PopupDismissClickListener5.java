/*
 * Dismiss button of a menu popup on ListFragment. A tap closes the popup and then calls
 * onMenuDismissed on the fragment.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener5 implements View.OnClickListener {
    public final ListFragment owner;
    public final PopupWindow popup;

    public PopupDismissClickListener5(ListFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        // This listener reports through onMenuDismissed, not through onPopupCancelled.
        ListFragment.onMenuDismissed(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
