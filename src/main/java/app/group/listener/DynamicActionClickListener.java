/*
 * Click handler for a popup action: it asks GroupListFragment to follow the circle described by
 * info and then dismisses the popup, with the work wrapped in NBS instrumentation enter and exit
 * calls.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicActionClickListener implements View.OnClickListener {
    public final GroupListFragment fragment;
    public final DynamicDataInfo info;
    public final PopupWindow popup;

    public DynamicActionClickListener(GroupListFragment fragment, DynamicDataInfo info, PopupWindow popup) {
        this.fragment = fragment;
        this.info = info;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The follow call runs before the dismiss, so the popup stays open until the fragment's
        // call returns.
        GroupListFragment.accessFollowCircle(fragment, info);
        popup.dismiss();
        // Closes the instrumentation span opened by onClickEventEnter at the top of this method.
        NBSActionInstrumentation.onClickEventExit();
    }
}
