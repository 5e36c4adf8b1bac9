/*
 * Click listener that closes its popup, if one was given and is showing, and then hands the stored
 * dynamic item to the fragment's static action handler. The fragment, popup and item are all fixed
 * when the listener is built.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicActionClickListener implements View.OnClickListener {
    public final DynamicFragment host;
    public final PopupWindow popup;
    public final DynamicDataInfo dynamicInfo;

    public DynamicActionClickListener(DynamicFragment host, PopupWindow popupWindow, DynamicDataInfo dynamicDataInfo) {
        this.host = host;
        this.popup = popupWindow;
        this.dynamicInfo = dynamicDataInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null popup is allowed, and a popup that is already closed is not dismissed again; the
        // action below runs in every case.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        DynamicFragment.handleDynamicAction(this.host, this.dynamicInfo);
        NBSActionInstrumentation.onClickEventExit();
    }
}
