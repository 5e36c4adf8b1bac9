/*
 * Click handler that closes the popup window captured at construction, for a ListFragment owner.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupWindowDismissListener implements View.OnClickListener {

    public final ListFragment owner;
    public final PopupWindow window;

    public PopupWindowDismissListener(ListFragment owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // PopupWindow.dismiss also fires the popup's OnDismissListener if one is set, so closing
        // here runs that listener too.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
