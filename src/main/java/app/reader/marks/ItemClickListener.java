/*
 * Passes a popup row's click to that row's own listener and then dismisses the ActionPopup;
 * instrumentation enter and exit calls bracket the click.
 */
package app.reader.marks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on a row of an ActionPopup: runs the row's listener on the row, then closes the popup.
 */
@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    public final ActionPopup popup;
    public final View.OnClickListener listener;
    public final View container;

    public ItemClickListener(ActionPopup popup, View.OnClickListener listener, View container) {
        this.popup = popup;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The row container is passed, not the clicked view, so the listener sees the whole row.
        // The listener runs before the popup is dismissed.
        listener.onClick(container);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
