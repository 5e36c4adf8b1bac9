/*
 * Closes the popup shown by the group QR code screen when the attached view is tapped. The
 * fragment is held, but the click touches only the window.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener4 implements View.OnClickListener {
    public final GroupQrCodeFragment owner;
    public final PopupWindow popupWindow;

    public PopupDismissClickListener4(GroupQrCodeFragment groupQrCodeFragment, PopupWindow popupWindow) {
        this.owner = groupQrCodeFragment;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissing is the only effect; nothing is reported back to the fragment.
        this.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
