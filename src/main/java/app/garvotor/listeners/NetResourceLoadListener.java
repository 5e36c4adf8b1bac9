/*
 * Routes the resource list's paging requests either to the plain folder listing or to keyword
 * search, depending on whether a search keyword is set. The two methods differ only in the flag
 * they pass to the chosen fetch: false for loadMore and true for refresh.
 */
package app.garvotor.listeners;

import android.text.TextUtils;

import com.selnevio.garvotor.activity.NetResourceActivity;

import app.core.views.refresh.callback.NetResourceCallback;

public class NetResourceLoadListener implements NetResourceCallback {
    public final NetResourceActivity activity;

    public NetResourceLoadListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // TextUtils.isEmpty treats null and "" alike, so when no keyword is set the folder listing
        // is used rather than search.
        if (TextUtils.isEmpty(NetResourceActivity.getKeyword(activity))) {
            NetResourceActivity.fetchList(activity, false);
        } else {
            NetResourceActivity.fetchSearchResult(activity, false);
        }
    }

    @Override
    public void refresh() {
        if (TextUtils.isEmpty(NetResourceActivity.getKeyword(activity))) {
            NetResourceActivity.fetchList(activity, true);
        } else {
            NetResourceActivity.fetchSearchResult(activity, true);
        }
    }
}
