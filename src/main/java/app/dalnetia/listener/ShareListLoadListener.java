/*
 * Once the flower helper finishes loading a group, refreshes the share-person list adapter so its
 * rows rebind to the activity's current data.
 */
package app.dalnetia.listener;

import app.flower.detail.FlowerHelper;

import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class ShareListLoadListener implements FlowerHelper.GroupLoadListener {
    public final CloudSharePersonListActivity activity;

    public ShareListLoadListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        CloudSharePersonListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
