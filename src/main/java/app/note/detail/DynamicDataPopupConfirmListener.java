/*
 * Click handler for a popup's confirm view. It passes the captured dynamic item to the fragment
 * for handling, then closes the popup, with the instrumentation enter and exit calls bracketing
 * the work.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicDataPopupConfirmListener implements View.OnClickListener {

    public final DynamicFragment owner;
    public final DynamicDataInfo info;
    public final PopupWindow popup;

    public DynamicDataPopupConfirmListener(DynamicFragment owner, DynamicDataInfo info, PopupWindow popup) {
        this.owner = owner;
        this.info = info;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DynamicFragment.handleDynamicData(owner, info);
        // Dismissal comes after handling, so the popup is still showing while handleDynamicData
        // runs.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
