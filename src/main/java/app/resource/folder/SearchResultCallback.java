/*
 * Receives the copied resource list from the cache and makes it the search fragment's full
 * searchable set. An empty set shows a tip saying there is nothing to search. Otherwise a stored
 * keyword reruns the search on the new set.
 */
package app.resource.folder;

import android.content.Context;
import android.view.View;

import app.resource.ui.ResourceCache;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class SearchResultCallback implements ResourceCache.CopyAllCallback {
    public final SubscriptSearchFragment presenter;

    public SearchResultCallback(SubscriptSearchFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCopyStart() {
    }

    @Override
    public void onCopied(Context context, List<Resource> resources, Account account) {
        // Clearing before adding replaces the set rather than appending to it.
        SubscriptSearchFragment.getAllResources(presenter).clear();
        SubscriptSearchFragment.getAllResources(presenter).addAll(resources);

        if (SubscriptSearchFragment.getAllResources(presenter).isEmpty()) {
            SubscriptSearchFragment.getTipView(presenter).setText("没有可以检索的内容");
            SubscriptSearchFragment.getTipView(presenter).setVisibility(View.VISIBLE);
        } else if (SubscriptSearchFragment.getSearchKeyword(presenter) != null) {
            presenter.search();
        }
    }
}
