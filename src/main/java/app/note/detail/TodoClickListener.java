/*
 * Popup button listener that closes the item popup if it is still showing and then hands the
 * item's note to ShareGroupListFragment.callCreateTodo, all between the instrumentation enter and
 * exit calls.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "To-do" button of the item popup: closes the popup and makes a to-do of the item's note.
 */
@NBSInstrumented
public class TodoClickListener implements View.OnClickListener {
    public final ShareGroupListFragment owner;
    /**
     * May be null; onClick checks it before dismissing.
     */
    public final PopupWindow popup;
    public final DynamicDataInfo info;

    public TodoClickListener(ShareGroupListFragment owner, PopupWindow popup, DynamicDataInfo info) {
        this.owner = owner;
        this.popup = popup;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The showing check keeps dismiss from being called on a popup that is already closed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The popup is dismissed first, then the note of the dynamic chosen when the popup was
        // built is passed on.
        ShareGroupListFragment.callCreateTodo(owner, info.getNote());
        NBSActionInstrumentation.onClickEventExit();
    }
}
