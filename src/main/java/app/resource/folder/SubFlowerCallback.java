/*
 * Appends loaded flower data to OtherSubscribeFragment's list and refreshes its adapter; failures
 * are ignored.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.flower.SubFlowerData;

import app.flower.detail.loader.SubFlowerListener;

import java.util.List;

public class SubFlowerCallback implements SubFlowerListener {
    public final OtherSubscribeFragment fragment;

    public SubFlowerCallback(OtherSubscribeFragment otherSubscribeFragment) {
        this.fragment = otherSubscribeFragment;
    }

    @Override
    public void onLoadFailed(String msg) {
    }

    @Override
    public void onFlowersLoaded(List<SubFlowerData> list) {
        // Acts only while the fragment is added, so a result that arrives after it is detached is
        // dropped.
        if (this.fragment.isAdded()) {
            OtherSubscribeFragment.getFlowerData(this.fragment).addAll(list);
            OtherSubscribeFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
