/*
 * Click listener for the popup's submit button; it reports onSubmit to the popup's callback and
 * then dismisses the window.
 */
package app.editor2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupSubmitListener implements View.OnClickListener {
    public final EditorPopup owner;
    public final PopupWindow popupWindow;

    public PopupSubmitListener(EditorPopup owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the handler and run whether or not a
        // callback exists.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a callback the click does nothing and the window stays open.
        if (EditorPopup.getCallback(owner) != null) {
            EditorPopup.getCallback(owner).onSubmit();
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
