/*
 * Click listener for the popup's background area; it handles the click like cancel, reporting
 * onCancel and dismissing the window.
 */
package app.editor2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupOutsideTouchListener implements View.OnClickListener {
    public final EditorPopup owner;
    public final PopupWindow popupWindow;

    public PopupOutsideTouchListener(EditorPopup owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler and run whether or not a
        // callback exists.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a callback the background click is ignored and the popup remains shown.
        if (EditorPopup.getCallback(owner) != null) {
            EditorPopup.getCallback(owner).onCancel();
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
