/*
 * Click listener that dismisses the popup window it was built with, wrapped in click
 * instrumentation enter and exit calls; the stored fragment is not used by the click.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final GroupListFragment fragment;

    public PopupDismissListener(GroupListFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not checked, so any view given this listener closes the popup.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
