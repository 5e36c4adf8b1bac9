/*
 * Click handler on a resource's favorite control in NoticeDetailFragment. It ignores rapid repeat
 * clicks, then opens a dialog asking whether to really cancel the favorite; the OK button runs
 * FavoriteCancelConfirmListener and the cancel button has no listener.
 */
package app.notice.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.dialog.CustomDialog;

@NBSInstrumented
public class ResourceFavoriteClickListener implements View.OnClickListener {
    public final NoticeDetailFragment owner;
    public final Resource resource;

    public ResourceFavoriteClickListener(NoticeDetailFragment owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fast repeat click returns early but still calls the exit hook, so every enter call is
        // matched by an exit call.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The dialog is built on the fragment's host activity, which is fetched at click time.
        new CustomDialog(NoticeDetailFragment.getHostActivity(owner))
                .setMessageText("真的要取消收藏吗?")
                .setOkButton(R.string.ok, new FavoriteCancelConfirmListener(this))
                .setCancelButton(R.string.cancel, null)
                .show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
