/*
 * Click handler for the backdrop container of the sort popup built by createPopupWindowWithHeight:
 * a tap outside the list dismisses the popup without reporting any selection.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SortPopupCancelListener implements View.OnClickListener {
    public final SortPopupHelper sortHelper;
    public final PopupWindow window;

    public SortPopupCancelListener(SortPopupHelper sortHelper, PopupWindow window) {
        this.sortHelper = sortHelper;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
