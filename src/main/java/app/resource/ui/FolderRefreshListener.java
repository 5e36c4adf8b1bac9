/*
 * After a resource cache refresh ends, updates a ResourceListFragment: folder-based fragments
 * reload everything and rerun the current search, and the others redisplay the current resource.
 */
package app.resource.ui;

public class FolderRefreshListener implements ResourceCache.RefreshListener {

    public final ResourceListFragment fragment;

    public FolderRefreshListener(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
        // All UI work is skipped when the fragment is closing.
        if (fragment.isFinishing()) {
            return;
        }
        if (ResourceListFragment.isFromFolderOf(fragment)) {
            ResourceListFragment.refreshAllResources(fragment);
            fragment.searchResources(ResourceListFragment.getSearchKeyword(fragment));
        } else {
            ResourceListFragment.showResourceDetailStatic(fragment, ResourceListFragment.getCurrentResource(fragment));
            // A root folder whose cache has not finished loading also starts a tree load, which
            // feeds the fragment's folder data listener.
            if (ResourceListFragment.isRootFolderOf(fragment)
                    && !ResourceCache.initForAccount(fragment.getContext()).isLoaded()) {
                ResourceCache.initForAccount(fragment.getContext())
                        .loadResourceTree(fragment.getContext(), ResourceListFragment.getFolderDataListener(fragment));
            }
        }
    }

}
