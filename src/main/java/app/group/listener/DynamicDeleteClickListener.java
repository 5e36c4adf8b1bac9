package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Popup menu action "取消关注小组" for one dynamic item: unfollows its group.
 */
@NBSInstrumented
public class DynamicDeleteClickListener implements View.OnClickListener {

    public final GroupListFragment gf;
    public final DynamicDataInfo dynamicDataInfo;
    public final PopupWindow showPopUpWindowRight;

    public DynamicDeleteClickListener(GroupListFragment gf, DynamicDataInfo dynamicDataInfo, PopupWindow showPopUpWindowRight) {
        this.gf = gf;
        this.dynamicDataInfo = dynamicDataInfo;
        this.showPopUpWindowRight = showPopUpWindowRight;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit wrap the click; a new early return must still reach the
        // exit call.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // Unfollows first, then closes the popup, so the menu stays open until the call returns.
        GroupListFragment.accessFollowCircle(gf,dynamicDataInfo);
        showPopUpWindowRight.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
