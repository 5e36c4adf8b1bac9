/*
 * Click handler for a FileTypePopup window: it fires the owner's callback onPictureSelected and
 * then closes the PopupWindow given at construction.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelClick implements View.OnClickListener {

    public PopupCancelClick(FileTypePopup owner, PopupWindow window) {
        this.owner = owner;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no callback set the click does nothing and the window stays open; the window is
        // closed only after the callback returns.
        if (FileTypePopup.getCallback(owner) != null) {
            FileTypePopup.getCallback(owner).onPictureSelected();
            popup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final FileTypePopup owner;
    public final PopupWindow popup;
}
