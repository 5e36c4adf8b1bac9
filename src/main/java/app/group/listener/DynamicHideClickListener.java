/*
 * Click handler for the hide item of a dynamic item's popup menu. It hands the fragment and the
 * item to GroupListFragment.accessConfirmHideCircle, then closes the popup. The instrumentation
 * enter and exit calls bracket the work so the click is recorded as one action.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicHideClickListener implements View.OnClickListener {

    public final GroupListFragment gf;
    public final DynamicDataInfo data;
    public final PopupWindow showPopUpWindowRight;

    public DynamicHideClickListener(GroupListFragment gf, DynamicDataInfo data, PopupWindow showPopUpWindowRight) {
        this.gf = gf;
        this.data = data;
        this.showPopUpWindowRight = showPopUpWindowRight;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The hide step runs before dismiss, so the popup is still showing while the fragment
        // handles the request.
        GroupListFragment.accessConfirmHideCircle(gf, data);
        showPopUpWindowRight.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
