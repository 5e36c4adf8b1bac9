/*
 * Click handler for a popup over GroupResourceActivity. It runs the activity's menu action and
 * then dismisses the popup, with the click wrapped in NBS instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceMenuClickListener implements View.OnClickListener {
    public final GroupResourceActivity activity;
    public final PopupWindow window;

    public ResourceMenuClickListener(GroupResourceActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupResourceActivity.handleMenuClick(activity);
        // Dismissed only after handleMenuClick returns, so the popup is still showing while the
        // action runs.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
