/*
 * Runnable that replaces the search fragment's searchable resources with a given list, then either
 * shows an empty-content tip or reruns the search for a stored keyword.
 */
package app.resource.folder;

import android.view.View;

import java.util.List;

public class SearchResultUpdater implements Runnable {
    public final OperationHost holder;
    public final List resources;

    public SearchResultUpdater(OperationHost holder, List resources) {
        this.holder = holder;
        this.resources = resources;
    }

    @Override
    public void run() {
        // Nothing happens when the host's fragment is no longer added, so its views are not
        // touched after detaching.
        if (holder.fragment.isAdded()) {
            SubscriptSearchFragment.getAllResources(holder.fragment).clear();
            SubscriptSearchFragment.getAllResources(holder.fragment).addAll(resources);
            // The empty check reads the list after the copy, so an empty input list shows the tip.
            if (SubscriptSearchFragment.getAllResources(holder.fragment).isEmpty()) {
                SubscriptSearchFragment.getTipView(holder.fragment).setText("没有可以检索的内容");
                SubscriptSearchFragment.getTipView(holder.fragment).setVisibility(View.VISIBLE);
            } else if (SubscriptSearchFragment.getSearchKeyword(holder.fragment) != null) {
                holder.fragment.search();
            }
        }
    }
}
