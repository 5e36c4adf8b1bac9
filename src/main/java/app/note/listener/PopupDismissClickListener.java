/*
 * Closes the given popup window on click and does nothing else; this handler does not read the
 * ShareTargetPopup it holds. Instrumentation enter and exit calls surround the dismissal.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final ShareTargetPopup sortPopup;
    public final PopupWindow popupWindow;

    public PopupDismissClickListener(ShareTargetPopup sortPopup, PopupWindow popupWindow) {
        this.sortPopup = sortPopup;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
