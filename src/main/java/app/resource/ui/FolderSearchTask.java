/*
 * Applies a finished folder search to the list fragment. It replaces the fragment's folder items
 * with the results, refreshes the adapter, shows or hides a no-results message, updates the
 * load-more state and clears loading. It does nothing if the fragment is finishing.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;

import java.util.List;

public class FolderSearchTask implements Runnable {
    public final SearchFilterTask2 owner;
    public final List items;
    public final String keyword;

    public FolderSearchTask(SearchFilterTask2 owner, List items, String keyword) {
        this.owner = owner;
        this.items = items;
        this.keyword = keyword;
    }

    @Override public void run() {
        if (owner.owner.isFinishing()) {
            return;
        }
        ResourceListFragment.getFolderItems(owner.owner).clear();
        ResourceListFragment.getFolderItems(owner.owner).addAll(items);
        ResourceListFragment.getAdapter(owner.owner).notifyDataSetChanged();
        if (ResourceListFragment.getFolderItems(owner.owner).isEmpty()) {
            ResourceListFragment.getMessageView(owner.owner).setText(R.string.search_none);
            ResourceListFragment.getMessageView(owner.owner).setVisibility(View.VISIBLE);
        } else {
            ResourceListFragment.getMessageView(owner.owner).setVisibility(View.GONE);
        }
        ResourceListFragment.updateLoadMoreState(owner.owner);
        ResourceListFragment.setLoading(owner.owner, false);
        // If the keyword changed while this search ran, a new search starts for the current
        // keyword, so the list ends up matching what was typed last.
        if (!StringUtils3.isEqual(keyword, ResourceListFragment.getSearchKeyword(owner.owner))) {
            owner.owner.searchResources(ResourceListFragment.getSearchKeyword(owner.owner));
        }
    }
}
