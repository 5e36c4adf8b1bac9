/*
 * Click handler, created with a profile fragment and a popup window, that closes that window.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener6 implements View.OnClickListener {
    public final GroupProfileFragment2 owner;
    public final PopupWindow window;

    public PopupDismissClickListener6(GroupProfileFragment2 targetFragment, PopupWindow targetWindow) {
        this.owner = targetFragment;
        this.window = targetWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismisses only when the window is non-null and currently showing, so repeated or late
        // taps have no effect.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
