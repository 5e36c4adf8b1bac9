/*
 * Click handler that only dismisses the popup it was built with, between the click instrumentation
 * enter and exit calls.
 */
package app.group.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final PersonDynamicFragment feed;
    public final PopupWindow popupWindow;

    public PopupDismissListener(PersonDynamicFragment feed, PopupWindow popupWindow) {
        this.feed = feed;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing is the whole action; the bound popup closes and no fragment method runs, so
        // the list's items stay as they were.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
