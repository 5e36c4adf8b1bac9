/*
 * Popup option handler for GroupResourceActivity. It runs onResourceOptionClick on the activity
 * and then dismisses the popup, with the same order and instrumentation calls as the call option.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceDismissClick implements View.OnClickListener {
    public final GroupResourceActivity activity;
    public final PopupWindow popupWindow;

    public ResourceDismissClick(GroupResourceActivity gra, PopupWindow pw) {
        this.activity = gra;
        this.popupWindow = pw;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity action runs while the popup is still showing. The popup is dismissed only
        // after that action returns normally.
        GroupResourceActivity.onResourceOptionClick(activity);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
