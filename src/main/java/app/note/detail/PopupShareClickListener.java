/*
 * Click handler for a popup entry that closes the popup if it is showing, then asks the fragment
 * to move the bound item.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupShareClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final DynamicDataInfo info;
    public final ShareGroupListFragment owner;

    public PopupShareClickListener(ShareGroupListFragment shareGroupListFragment, PopupWindow popupWindow, DynamicDataInfo dynamicDataInfo) {
        this.owner = shareGroupListFragment;
        this.popup = popupWindow;
        this.info = dynamicDataInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissal comes before the move, and a null popup is allowed.
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        // Unlike the other popup handlers, this calls a public instance method and passes the
        // whole item.
        this.owner.moveNote(this.info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
