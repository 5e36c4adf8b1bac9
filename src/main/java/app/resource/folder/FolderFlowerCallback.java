/*
 * Receives the flower data loaded for the subscribed folder's resources and redraws the folder's
 * list with it; a failed load changes nothing.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.flower.SubFlowerData;

import java.util.List;

import app.flower.detail.loader.SubFlowerListener;

/**
 * Adds the flower data loaded for the folder's resources and refreshes the list.
 */
public class FolderFlowerCallback implements SubFlowerListener {
    public final SubscribeFolderFragment fragment;

    public FolderFlowerCallback(SubscribeFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFailed(String msg) {
    }

    @Override
    public void onFlowersLoaded(List<SubFlowerData> list) {
        // Data arriving after the fragment is detached is dropped; otherwise it is appended to
        // what is already held.
        if (fragment.isAdded()) {
            fragment.flowerData.addAll(list);
            SubscribeFolderFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
