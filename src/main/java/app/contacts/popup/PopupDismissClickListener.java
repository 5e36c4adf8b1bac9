/*
 * Closes the given PopupWindow when the attached view is clicked. UnitSelectPopup attaches it to
 * its viewClick area, so tapping there dismisses the picker without selecting a row.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final UnitSelectPopup owner;
    public final PopupWindow window;

    public PopupDismissClickListener(UnitSelectPopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
