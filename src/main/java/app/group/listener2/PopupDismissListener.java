/*
 * Closes the popup window captured at construction whenever the view it is attached to is tapped,
 * between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final GroupProfileFragment host;
    public final PopupWindow window;

    public PopupDismissListener(GroupProfileFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
