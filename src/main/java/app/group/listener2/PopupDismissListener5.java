/*
 * Click handler for a popup item that dismisses the popup and then starts image picking through
 * the owning profile fragment.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener5 implements View.OnClickListener {
    public final GroupProfileFragment2 owner;
    public final PopupWindow popupWindow;

    public PopupDismissListener5(GroupProfileFragment2 owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is closed first, so it is not left showing over the picker screen.
        popupWindow.dismiss();
        GroupProfileFragment2.runPickImage(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
