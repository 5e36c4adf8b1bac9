/*
 * Refreshes a MyAndFriendsSubDataFragment's list when the folder cache reports an update. It
 * redraws only if the fragment is attached and its adapter exists.
 */
package app.resource.folder;

import app.resource.ui.FolderCache;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class SubDataUpdateListener implements FolderCache.UpdateListener {

    public final MyAndFriendsSubDataFragment fragment;

    public SubDataUpdateListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate() {
        // The check stops a cache update from reaching a detached fragment or one whose adapter is
        // not built yet.
        if (this.fragment.isAdded()
                && MyAndFriendsSubDataFragment.getResourceAdapter(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getResourceAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
