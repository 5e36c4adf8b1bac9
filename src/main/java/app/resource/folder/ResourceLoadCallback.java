/*
 * Applies a FolderManager result to OtherSubscribeFragment. For result 1 with a non-empty payload,
 * it refills the full list from the fragment's praise task, refills the shown list, redraws,
 * refreshes the reward view and loads flower data for the full list. Any other result shows the
 * error text. Whenever the fragment is still added, it hides the wait view and makes the
 * subscribe-all button clickable if that button is visible.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.to.TMsgList;

import app.common.util.ToastUtils2;

public class ResourceLoadCallback implements FolderManager.ResultCallback {
    public final OtherSubscribeFragment owner;

    public ResourceLoadCallback(OtherSubscribeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(TMsgList<Resource> result) {
        // A fragment that is no longer added gets no update at all, and its wait view is left as
        // it is.
        if (!owner.isAdded()) return;
        if (result.getResult() == 1) {
            // Result 1 with a null or empty payload leaves both lists unchanged but still hides
            // the wait view below.
            if (result.getMsg() != null && !result.getMsg().isEmpty()) {
                OtherSubscribeFragment.getTotalResources(owner).clear();
                // The full list is taken from the praise task's resource list, not read from
                // result.
                OtherSubscribeFragment.getTotalResources(owner).addAll(OtherSubscribeFragment.getPraiseTask(owner).getResourceList());
                // Only resources whose cfid is -1 or 0 are shown. The shown list is cleared
                // first, like the total list.
                OtherSubscribeFragment.getDisplayedResources(owner).clear();
                OtherSubscribeFragment.getDisplayedResources(owner).addAll(OtherSubscribeFragment.filterByFolderIds(owner, new long[]{-1L, 0L}));
                OtherSubscribeFragment.getAdapter(owner).notifyDataSetChanged();
                // The reward view may be absent, so it is refreshed only when present.
                if(OtherSubscribeFragment.getRewardView(owner) != null) {
                    OtherSubscribeFragment.getRewardView(owner).refresh();
                }
                OtherSubscribeFragment.loadFlowerData(owner, OtherSubscribeFragment.getTotalResources(owner));
            }
        } else {
            ToastUtils2.showError(OtherSubscribeFragment.getHostActivity(owner), result.getErrorMsg());
        }
        OtherSubscribeFragment.getWaitView(owner).setVisibility(View.GONE);
        // A missing or hidden button is left alone.
        if (OtherSubscribeFragment.getSubscribeAllButton(owner) != null && OtherSubscribeFragment.getSubscribeAllButton(owner).getVisibility() == View.VISIBLE)
            OtherSubscribeFragment.getSubscribeAllButton(owner).setClickable(true);
    }
}
