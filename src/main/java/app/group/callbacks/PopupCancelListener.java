/*
 * Click handler for a popup's cancel entry that only dismisses the popup it was built with,
 * between the click instrumentation enter and exit calls.
 */
package app.group.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelListener implements View.OnClickListener {
    public final PersonDynamicFragment feed;
    public final PopupWindow popupWindow;

    public PopupCancelListener(PersonDynamicFragment feed, PopupWindow popupWindow) {
        this.feed = feed;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closing the popup is the whole action; no fragment call follows, so nothing in the list
        // changes.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
