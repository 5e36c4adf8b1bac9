/*
 * Replaces the search fragment's results with the given list, redraws the adapter, and shows the
 * tip view only when the results are empty. It touches views, so it must run on the thread that
 * owns them.
 */
package app.resource.ui;

import android.view.View;

import java.util.List;

public class SetListRunnable implements Runnable {

    public final ResourceSearchTask owner;
    public final List list;

    public SetListRunnable(ResourceSearchTask owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // owner.owner is the SearchResultFragment behind the ResourceSearchTask; its list is
        // refilled in place.
        SearchResultFragment.getSearchResults(owner.owner).clear();
        SearchResultFragment.getSearchResults(owner.owner).addAll(list);
        SearchResultFragment.getAdapter(owner.owner).notifyDataSetChanged();
        if (SearchResultFragment.getSearchResults(owner.owner).isEmpty()) {
            SearchResultFragment.getTipView(owner.owner).setVisibility(View.VISIBLE);
        } else {
            SearchResultFragment.getTipView(owner.owner).setVisibility(View.GONE);
        }
    }
}
