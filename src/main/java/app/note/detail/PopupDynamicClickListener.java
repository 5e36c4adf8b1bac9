/*
 * Click listener that closes its popup when present and showing, then calls the fragment's own
 * onDynamicAction with the dynamic item fixed at construction.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDynamicClickListener implements View.OnClickListener {
    public final DynamicFragment host;
    public final PopupWindow popup;
    public final DynamicDataInfo dynamicInfo;

    public PopupDynamicClickListener(DynamicFragment host,PopupWindow popupWindow, DynamicDataInfo dynamicDataInfo) {
        this.host = host;
        this.popup = popupWindow;
        this.dynamicInfo = dynamicDataInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null or already closed popup is skipped, and the action below still runs either way.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        this.host.onDynamicAction(dynamicInfo);
        NBSActionInstrumentation.onClickEventExit();
    }
}
