/*
 * Drives the AudioContentFragment channel list through one load. A fresh load clears the adapter
 * and shows the full loading view, while a paging load shows only the footer. Each channel is
 * appended as progress arrives. Completion hides both indicators, refreshes the adapter, clears
 * the loading flag and stores page and pageCount from the PagingState.
 */
package rss.channel.callback;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import rss.task.PagingState;

import com.elnoren.mobile.R;
import com.elnoren.mobile.contentcenter.audio.ui.AudioContentFragment;
import com.elnoren.mobile.rss.RssChannelInfo;

public class AudioLoadCallback extends BaseAsyncTask {
    public final AudioContentFragment fragment;
    public final boolean loadMore;

    public AudioLoadCallback(final AudioContentFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onUpdateProgress(Object value) {

        AudioContentFragment.getAdapter(fragment).add((RssChannelInfo) value);
    }

    @Override
    public void onPreExecute() {
        // loadMore false means a new list (first page or new search), so old rows are dropped;
        // true keeps them and appends.
        if (!loadMore) {
            AudioContentFragment.getListView(fragment).setFooterDividersEnabled(false);
            AudioContentFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            AudioContentFragment.getFooterView(fragment).setVisibility(View.GONE);
            AudioContentFragment.getAdapter(fragment).clear();
        } else {
            AudioContentFragment.getListView(fragment).setFooterDividersEnabled(true);
            AudioContentFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
        }
        AudioContentFragment.setLoading(fragment, true);
    }

    @Override
    public void onPostExecute(Object value) {
        AudioContentFragment.getLoadingView(fragment).setVisibility(View.GONE);
        AudioContentFragment.getListView(fragment).setFooterDividersEnabled(true);
        AudioContentFragment.getFooterView(fragment).setVisibility(View.GONE);
        AudioContentFragment.getAdapter(fragment).notifyDataSetChanged();
        AudioContentFragment.setLoading(fragment, false);
        // The completion value must be a non-null PagingState, since its page and page count are
        // read right away.
        PagingState result = (PagingState) value;
        AudioContentFragment.setPage(fragment, result.getPage());
        AudioContentFragment.setPageCount(fragment, result.getPageCount());
        // The toast appears only for a fresh search that produced no rows; an empty later page
        // stays silent.
        if (AudioContentFragment.isSearchMode(fragment)
                && !loadMore && AudioContentFragment.getAdapter(fragment).getCount() == 0) {
            ToastUtils2.showToast(fragment.getActivity(), R.string.no_search_result_try_other_keyword);
        }
    }
}
