/*
 * Click handler inside a popup on the group profile screen. It closes the popup and then asks the
 * fragment to show its logo viewer, between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener8 implements View.OnClickListener {

    public final GroupProfileFragment owner;

    public final PopupWindow popupWindow;

    public PopupDismissClickListener8(GroupProfileFragment fragment, PopupWindow popupWindow) {
        owner = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        popupWindow.dismiss();
        GroupProfileFragment.invokeShowLogoViewer(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
