/*
 * Closes the popup window it was given when its view is clicked. The dismiss runs between the
 * instrumentation enter and exit hooks, and the owning fragment is only held.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissClickListener2 implements View.OnClickListener {
    public final DynamicFragment owner;
    public final PopupWindow window;

    public DismissClickListener2(DynamicFragment owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
