/*
 * Closes the popup window it was built with when clicked. The window is dismissed only if it is
 * non-null and showing, so a click on a missing or already closed popup changes nothing apart from
 * the instrumentation calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener7 implements View.OnClickListener {
    public final GroupFragment owner;
    public final PopupWindow window;

    public PopupDismissClickListener7(final GroupFragment f, final PopupWindow w) {
        this.owner = f;
        this.window = w;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.window != null && this.window.isShowing()) {
            this.window.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
