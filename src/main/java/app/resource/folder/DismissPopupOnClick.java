/*
 * Click handler for PublishResourceActivity that closes the given PopupWindow if it is showing.
 * The work is wrapped in NBS instrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.PublishResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissPopupOnClick implements View.OnClickListener {
    public final PublishResourceActivity activity;
    public final PopupWindow window;

    public DismissPopupOnClick(PublishResourceActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PopupWindow popupWindow = this.window;
        // A null window, or one already dismissed, is left alone, so repeated taps do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            this.window.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
