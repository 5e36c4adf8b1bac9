/*
 * Popup option handler for GroupResourceActivity. It starts a call through the activity's static
 * startCall and then dismisses the popup it was created with.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceCallClick implements View.OnClickListener {
    public final GroupResourceActivity activity;
    public final PopupWindow popupWindow;

    public ResourceCallClick(GroupResourceActivity gra, PopupWindow pw) {
        this.activity = gra;
        this.popupWindow = pw;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The call is started before the popup is dismissed. If startCall throws, the popup stays
        // open.
        GroupResourceActivity.startCall(activity);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
