/*
 * Click handler for a FileTypePopup window that fires the owner's callback onAllSelected and then
 * closes the window passed in.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupConfirmClick implements View.OnClickListener {

    public PopupConfirmClick(FileTypePopup owner, PopupWindow window) {
        this.owner = owner;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a callback the tap is ignored and the window remains shown; the callback runs
        // before the window closes.
        if (FileTypePopup.getCallback(owner) != null) {
            FileTypePopup.getCallback(owner).onAllSelected();
            popup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final FileTypePopup owner;
    public final PopupWindow popup;
}
