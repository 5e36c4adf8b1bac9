/*
 * Click handler that closes the given popup window when it exists and is showing.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClickListener2 implements View.OnClickListener {
    public final PopupWindow window;
    public final GroupFragment owner;

    public PopupCloseClickListener2(GroupFragment fragment, PopupWindow popupWindow) {
        this.owner = fragment;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Checking for null and for isShowing makes a tap after the window has already closed do
        // nothing.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
