/*
 * A Runnable that, unless its fragment is finishing, clears the fragment's loading flag and runs
 * searchResources again with the fragment's current search keyword.
 */
package app.resource.ui;

public class FolderRefreshTask implements Runnable {
    public final SearchFilterTask2 owner;

    public FolderRefreshTask(SearchFilterTask2 owner) {
        this.owner = owner;
    }

    @Override public void run() {
        if (owner.owner.isFinishing()) {
            return;
        }
        ResourceListFragment.setLoading(owner.owner, false);
        owner.owner.searchResources(ResourceListFragment.getSearchKeyword(owner.owner));
    }
}
