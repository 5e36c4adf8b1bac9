/*
 * Click handler for a GroupFragment popup option. It dismisses the given PopupWindow and then
 * switches the fragment's view mode to 1, between instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClick implements View.OnClickListener {
    public final GroupFragment owner;
    public final PopupWindow popupWindow;
    public PopupDismissClick(GroupFragment groupFragment, PopupWindow pw) {
       this.owner = groupFragment;
       this.popupWindow = pw;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed first, so it is already closed when the fragment changes its view
        // mode.
        popupWindow.dismiss();
        GroupFragment.setViewMode(owner, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
