/*
 * Redraws FolderShelfFragment's folder list when FolderCache reports an update, ignoring updates
 * that arrive while the fragment is not added or before its folder adapter exists.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import app.resource.ui.FolderCache;

public class FolderShelfUpdateListener implements FolderCache.UpdateListener {

    public final FolderShelfFragment fragment;

    public FolderShelfUpdateListener(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate() {
        if (fragment.isAdded() && FolderShelfFragment.getFolderAdapter(fragment) != null) {
            FolderShelfFragment.getFolderAdapter(fragment).notifyDataSetChanged();
        }
    }
}
