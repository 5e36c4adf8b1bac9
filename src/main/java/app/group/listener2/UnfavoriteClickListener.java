/*
 * Asks for confirmation before removing a resource from favorites. OK hands over to
 * ResourceDeleteConfirmListener, and the cancel button has no listener.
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
public class UnfavoriteClickListener implements View.OnClickListener {
    public final TopicDetailFragment fragment;
    public final Resource resource;

    public UnfavoriteClickListener(TopicDetailFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Rapid repeat taps are dropped, and the exit call is made before returning so that each
        // enter call is paired with an exit.
        if (CommonUtils.isFastClick()) {
            /** 应用埋点插桩代码 **/
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A new dialog is built on the fragment's activity each time a tap gets through.
        new CustomDialog(TopicDetailFragment.getActivityOf(fragment))
                .setMessageText("真的要取消收藏吗?")
                .setOkButton(R.string.ok, new ResourceDeleteConfirmListener(this))
                .setCancelButton(R.string.cancel, null)
                .show();
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventExit();

    }
}
