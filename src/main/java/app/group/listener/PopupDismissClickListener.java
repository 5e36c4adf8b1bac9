/*
 * Click listener that only closes the given popup window. The instrumentation enter and exit calls
 * bracket the dismiss so the tap is recorded as one action.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {

    public final GroupListFragment gf;
    public final PopupWindow showPopUpWindowRight;

    public PopupDismissClickListener(GroupListFragment gf, PopupWindow showPopUpWindowRight) {
        this.gf = gf;
        this.showPopUpWindowRight = showPopUpWindowRight;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        showPopUpWindowRight.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
