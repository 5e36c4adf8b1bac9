/*
 * Click handler for GroupQrCodeFragment that closes the popup window it was given.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener3 implements View.OnClickListener {

    public final GroupQrCodeFragment owner;
    public final PopupWindow popup;

    public PopupDismissClickListener3(GroupQrCodeFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null and isShowing checks make a tap on an absent or already closed popup a no-op,
        // so repeated taps do nothing further.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
