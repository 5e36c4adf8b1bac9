/*
 * First-page loader for a ChannelFragment load state. Before the request it empties the adapter,
 * hides the tip and turns off footer dividers, and each streamed item is added through the
 * fragment. Afterwards it refreshes the list, checks the page count for remaining pages, hides the
 * loading view and stores the page data. Only for the catalogue id "0" does it also pass the
 * adapter's final row count to the fragment.
 */
package app.rss.recommend;

import android.view.View;

import app.rss.recommend.ChannelFragment.ChannelLoadState;
import app.core.mobile.subscribe.PageResult;
import app.lib.task.AsyncTaskListener;

public class ChannelLoadTask extends AsyncTaskListener {
    public final ChannelFragment fragment;
    public final ChannelLoadState state;

    public ChannelLoadTask(ChannelFragment fragment, ChannelLoadState state) {
        super();
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void onPostExecute(Object result) {
        ChannelFragment.refreshList(fragment, state);
        PageResult pageResult = (PageResult) result;
        int pageCount = pageResult.getPageCount();
        // Example: pageCount 3 with currentPage 1 leaves allLoaded false and keeps the footer;
        // pageCount 1 with currentPage 1 removes the footer and sets allLoaded.
        if (pageCount > state.currentPage) {
            state.allLoaded = false;
        } else {
            state.listView.setFooterDividersEnabled(true);
            state.listView.removeFooterView(state.footerView);
            state.allLoaded = true;
        }
        View loadingView = state.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        state.data = pageResult.getData();
        String cataId = state.cataId;
        if (cataId != null && cataId.equals("0")) {
            ChannelFragment.handleLoadedCount(fragment, state, state.adapter.getCount());
        }
    }

    @Override
    public void onPreExecute() {
        state.adapter.clear();
        state.tipLayout.setVisibility(View.GONE);
        state.listView.setFooterDividersEnabled(false);
    }

    @Override
    public void onUpdateProgress(Object item) {
        ChannelFragment.addLoadedItem(fragment, state, item);
    }
}
