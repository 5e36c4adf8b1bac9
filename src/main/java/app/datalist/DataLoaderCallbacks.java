/*
 * Drives DataListFragment3's paged loading. onCreateLoader builds a DataLoader whose completion
 * listener parses the result. onLoadFinished then merges one page into the fragment's items and
 * updates the loading, empty, reload and load-more states. Each loader is destroyed as soon as its
 * result arrives, so every page load runs a fresh loader. A failed load that leaves no items shows
 * a reload view, and clicking it calls loadData again.
 */
package app.datalist;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TList;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
    public final DataListFragment3 fragment;

    public DataLoaderCallbacks(DataListFragment3 f) {
        fragment = f;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result data) {
        // A blank query clears the old items before this page is added. Otherwise the page is
        // appended after the items already shown.
        if (StringUtils3.isBlank(fragment.query)) {
            fragment.items.clear();
            fragment.adapter.notifyDataSetChanged();
        }

        // Once destroyed, a later initLoader with the same id creates a new loader instead of
        // redelivering this result.
        fragment.mLoaderManager.destroyLoader(loader.getId());
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
        // Only status 1 takes the success path, where the data is cast to TList; any other status
        // goes to the failure branch.
        if (data.getStatus() == 1) {
            TList page = (TList) data.getData();
            fragment.reloadView.setVisibility(View.GONE);
            fragment.totalCount = page.getAllCount();
            // The page's last value becomes the next query. Unless it is blank, the next result is
            // appended rather than replacing the list.
            fragment.query = page.getLastValue();
            DataListFragment3.setPage(fragment, page.getLastPage());
            fragment.items.addAll(page.getList());
            // Checked after merging, so this means the whole list is empty, not just this page.
            // The empty view shows and load-more is switched off.
            if (fragment.items.isEmpty()) {
                fragment.onLoadFailed(data.getMessage());
                fragment.noDataView.setVisibility(View.VISIBLE);
                ToastUtils2.showToast(fragment.getActivity(), "抱歉，没有找到相应结果");
                fragment.listView.setHasMoreData(false);
                fragment.listView.setLoadMoreEnabled(false);
            } else {
                fragment.adapter.notifyDataSetChanged();
                // A last-page value of 1 turns load-more off; any other value keeps it on.
                if (DataListFragment3.getPage(fragment) == 1) {
                    fragment.listView.setHasMoreData(false);
                } else {
                    fragment.listView.setHasMoreData(true);
                }
                // When the fragment asks for a delay, DelayedLoadTask calls loadComplete 10 ms
                // later on the fragment's handler instead of right away.
                if (fragment.isLoadMoreDelayed()) {
                    fragment.handler.postDelayed(new DelayedLoadTask(this), 10);
                } else {
                    fragment.listView.loadComplete();
                }
            }
            fragment.onItemCountChanged(fragment.totalCount);
        } else {
            // The reload view appears only when nothing is listed. With items already shown, a
            // failure only shows a toast.
            if (fragment.items.isEmpty()) {
                fragment.reloadView.setVisibility(View.VISIBLE);
                fragment.reloadView.setOnClickListener(new RetryClickListener2(this));
            }
            String msg = data.getMessage();
            // An empty message falls back to a generic "load failed" text.
            if (StringUtils3.isEmpty(msg)) {
                msg = "加载失败";
            }
            ToastUtils2.showToast(fragment.activity, msg);
        }
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(fragment.activity, args);
        loader.setOnCompleteListener(DataListFragment3.getCompleteListener(fragment));

        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {

    }
}
