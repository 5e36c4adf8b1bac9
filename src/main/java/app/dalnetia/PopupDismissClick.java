/*
 * Click handler that closes the given PopupWindow directly, without invoking any FileTypePopup
 * callback.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClick implements View.OnClickListener {

    public PopupDismissClick(FileTypePopup owner, PopupWindow window) {
        this.owner = owner;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null or showing check here, so the window given at construction must be
        // non-null.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final FileTypePopup owner;
    public final PopupWindow popup;
}
