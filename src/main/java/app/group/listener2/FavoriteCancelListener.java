/*
 * On a click, asks the user in a dialog on the fragment's host activity to confirm cancelling a
 * favorite. OK hands off to a ResourceMoveDialogClickListener built around this listener, Cancel
 * only closes the dialog, and rapid repeat clicks are dropped.
 */
package app.group.listener2;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FavoriteCancelListener implements View.OnClickListener {
	public final TopicBodyFragment owner;
	public final Resource resource;

    public FavoriteCancelListener(TopicBodyFragment owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fast repeat click returns early, calling exit first so the instrumentation enter and
        // exit stay paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The OK listener gets this object and can reach owner and resource through its public
        // fields.
        new CustomDialog(TopicBodyFragment.getHostActivity(owner)).setMessageText("真的要取消收藏吗?").setOkButton(R.string.ok, new ResourceMoveDialogClickListener(this)).setCancelButton(R.string.cancel, null).show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
