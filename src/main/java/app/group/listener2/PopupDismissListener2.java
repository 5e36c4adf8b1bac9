/*
 * Click listener that closes the PopupWindow it was given, so any view it is set on dismisses that
 * popup when tapped.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener2 implements View.OnClickListener {

    public final ResourceSelectPopup owner;
    public final PopupWindow window;

    public PopupDismissListener2(ResourceSelectPopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the captured window is acted on; the clicked view is used only for the
        // instrumentation calls around the dismissal.
        this.window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
