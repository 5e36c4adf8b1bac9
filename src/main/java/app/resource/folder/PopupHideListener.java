/*
 * Click handler on PublishResourceActivity that hides its PopupWindow only when one exists and is
 * showing, so repeated taps or a missing popup leave everything as it is.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.PublishResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupHideListener implements View.OnClickListener {
    public final PublishResourceActivity activity;
    public final PopupWindow popup;

    public PopupHideListener(PublishResourceActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both checks are needed: without the null check a missing popup would throw a
        // NullPointerException, and isShowing limits the dismiss to a window that is actually
        // open.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
