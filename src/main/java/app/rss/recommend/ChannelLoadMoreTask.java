package app.rss.recommend;

import android.view.View;
import android.widget.RelativeLayout;

import app.rss.recommend.ChannelFragment.ChannelLoadState;
import app.core.mobile.subscribe.PageResult;
import app.lib.task.AsyncTaskListener;

/**
 * Next-page loader; unlike the first-page load it keeps existing rows, and it removes the footer
 * once the final page has been fetched.
 */
public class ChannelLoadMoreTask extends AsyncTaskListener {
    public final ChannelFragment fragment;
    public final ChannelLoadState state;

    public ChannelLoadMoreTask(ChannelFragment fragment, ChannelLoadState state) {
        super();
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void onPostExecute(Object result) {
        ChannelFragment.refreshList(fragment, state);
        state.listView.setFooterDividersEnabled(false);
        PageResult pageResult = (PageResult) result;
        int pageCount = pageResult.getPageCount();
        // allLoaded is false while pages remain; once the final page has been fetched the footer
        // is dropped and allLoaded is true.
        if (pageCount > state.currentPage) {
            state.allLoaded = false;
        } else {
            state.listView.removeFooterView(state.footerView);
            state.allLoaded = true;
        }
        RelativeLayout tipLayout = state.tipLayout;
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
        state.data = pageResult.getData();
    }

    @Override
    public void onPreExecute() {
        state.listView.setFooterDividersEnabled(true);
    }

    @Override
    public void onUpdateProgress(Object item) {
        ChannelFragment.addLoadedItem(fragment, state, item);
    }
}
