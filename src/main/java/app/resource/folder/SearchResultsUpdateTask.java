/*
 * Applies one search pass's matches to the fragment. It replaces the visible list, refreshes the
 * adapter, shows the tip view only for an empty result, and clears the loading flag.
 */
package app.resource.folder;

import android.view.View;

import app.common.util.StringUtils3;

import java.util.List;

public class SearchResultsUpdateTask implements Runnable {
    public final ResourceSearchTask2 owner;
    public final List results;
    public final String keyword;

    public SearchResultsUpdateTask(ResourceSearchTask2 owner, List list, String keyword) {
        this.owner = owner;
        this.results = list;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        SubscriptSearchFragment.getResourceList(this.owner.owner).clear();
        SubscriptSearchFragment.getResourceList(this.owner.owner).addAll(this.results);
        SubscriptSearchFragment.getAdapter(this.owner.owner).notifyDataSetChanged();
        if (SubscriptSearchFragment.getResourceList(this.owner.owner).isEmpty()) {
            SubscriptSearchFragment.getTipView(this.owner.owner).setVisibility(View.VISIBLE);
        } else {
            SubscriptSearchFragment.getTipView(this.owner.owner).setVisibility(View.GONE);
        }
        SubscriptSearchFragment.setLoading(this.owner.owner, false);
        // If the fragment's keyword changed while this pass ran, a new search starts at once, so
        // the shown list catches up with the latest keyword.
        if (!StringUtils3.isEqual(this.keyword, SubscriptSearchFragment.getSearchKeyword(this.owner.owner))) {
            this.owner.owner.search();
        }
    }
}
