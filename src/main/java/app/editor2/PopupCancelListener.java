/*
 * Click listener for the popup's cancel button; it reports onCancel to the popup's callback and
 * dismisses the window.
 */
package app.editor2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelListener implements View.OnClickListener {
    public final EditorPopup owner;
    public final PopupWindow popupWindow;

    public PopupCancelListener(EditorPopup owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the handler; exit runs on both branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no callback set, the click does nothing and the window stays open.
        if (EditorPopup.getCallback(owner) != null) {
            EditorPopup.getCallback(owner).onCancel();
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
