/*
 * Click listener for the popup's save button; it reports onSave to the popup's callback and then
 * dismisses the window.
 */
package app.editor2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupSaveListener implements View.OnClickListener {
    public final EditorPopup owner;
    public final PopupWindow popupWindow;

    public PopupSaveListener(EditorPopup owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler and run on both branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If no callback was set, the click is ignored and the window stays open.
        if (EditorPopup.getCallback(owner) != null) {
            EditorPopup.getCallback(owner).onSave();
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
