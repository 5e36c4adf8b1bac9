/*
 * Dismisses a captured PopupWindow when its view is tapped, reporting the tap through the
 * instrumentation hooks. It keeps a ShareCommonLogListFragment reference, but onClick touches only
 * the popup.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissOnClickListener implements View.OnClickListener {
    public final ShareCommonLogListFragment owner;
    public final PopupWindow popup;

    public PopupDismissOnClickListener(ShareCommonLogListFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null or isShowing check here, so the popup has to be set when the listener
        // is built.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
