/*
 * Runs paged loading for a SubscribeChannelFragment, using the page, loading, footer and
 * loading-view fields it inherits from BaseChannelFragment. The loading view appears only on the
 * first load, and items are added one at a time through the fragment. After each page the adapter
 * is refreshed, the page bookkeeping advances, and the loading and footer views are hidden.
 */
package app.rss.recommend;

import android.view.View;

import app.core.mobile.subscribe.PageResult;
import app.lib.task.AsyncTaskListener;

public class ChannelPageLoadListener extends AsyncTaskListener {
    public final SubscribeChannelFragment fragment;

    public ChannelPageLoadListener(SubscribeChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        SubscribeChannelFragment.getAdapter(this.fragment).notifyDataSetChanged();
        PageResult pageResult = (PageResult) result;
        // A null result skips the bookkeeping: page does not advance and loading is not cleared,
        // but the refresh above and the view hiding below still run.
        if (pageResult != null) {
            int pageCount = pageResult.getPageCount();
            BaseChannelFragment base = this.fragment;
            // Example: page 1 with pageCount 3 clears loading for the next request; page 3 with
            // pageCount 3 removes the footer instead and leaves loading unchanged.
            if (pageCount > base.page) {
                base.loading = false;
            } else {
                base.listView.setFooterDividersEnabled(true);
                base.listView.removeFooterView(base.footerView);
            }
            base.page++;
            base.pageCount = pageResult.getPageCount();
        }
        if (this.fragment.loadingView.getVisibility() == View.VISIBLE) {
            this.fragment.loadingView.setVisibility(View.GONE);
        }
        if (this.fragment.footerView.getVisibility() == View.VISIBLE) {
            this.fragment.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreExecute() {
        this.fragment.listView.setFooterDividersEnabled(false);
        BaseChannelFragment base = this.fragment;
        if (base.firstLoad) {
            base.loadingView.setVisibility(View.VISIBLE);
            this.fragment.firstLoad = false;
        }
    }

    @Override
    public void onUpdateProgress(Object item) {
        SubscribeChannelFragment.addChannel(fragment, item);
    }
}
