/*
 * Click handler for the delete entry of a popup menu. It closes the popup if it is still showing,
 * then asks the list fragment to confirm deleting the bound item.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicDeleteClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final DynamicDataInfo info;
    public final ShareGroupListFragment owner;

    public DynamicDeleteClickListener(ShareGroupListFragment shareGroupListFragment, PopupWindow popupWindow, DynamicDataInfo dynamicDataInfo) {
        this.owner = shareGroupListFragment;
        this.popup = popupWindow;
        this.info = dynamicDataInfo;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit hooks bracket the handler body for click tracking, so the exit call
        // has to stay last.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup may be null or already hidden; both cases skip dismissal but still go on to
        // the delete confirmation.
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        ShareGroupListFragment.callConfirmDelete(this.owner, this.info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
