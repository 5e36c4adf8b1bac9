/*
 * Handles the result of each page load for DataListFragment: it resets the loading state, parses
 * the response through the fragment, then either appends the page and updates the cursor and
 * paging flags or, on failure, offers a retry and shows a toast. The loader is created per request
 * from the arguments loadData built.
 */
package app.datalist;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.notify.bean.TDataListLastId;
import com.elnoren.mobile.notify.bean.TListLastId;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.List;

public class ListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
    public final DataListFragment fragment;

    public ListLoaderCallbacks(DataListFragment target) {
        fragment = target;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        fragment.mLoaderManager.destroyLoader(DataListFragment.LOADER_ID);
        fragment.loading = false;
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.GONE);
        fragment.listView.refreshComplete();
        fragment.parseResult(result);
        // Status 1 means success; parseResult sets 0 on a parse error.
        if (result.getStatus() == 1) {
            fragment.reloadView.setVisibility(View.GONE);
            // An empty list means the first page or a refresh, so a new adapter is created and set
            // on the list view.
            if (fragment.items.isEmpty()) {
                fragment.adapter = fragment.createAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            }
            TListLastId listLastId = ((TDataListLastId) result.getData()).getData();
            List items = null;
            if (listLastId != null) {
                fragment.lastValue = listLastId.getLastValue();
                items = listLastId.getList();
            }
            // 获得的列表数量不少于每页数量，说明还有更多的数据，否则没有更多数据
            if (items != null && items.size() >= DataListFragment.PAGE_SIZE) {
                fragment.listView.setHasMoreData(true);
            } else {
                fragment.listView.setHasMoreData(false);
            }

            if (items != null) {
                fragment.items.addAll(items);
            }

            // Still empty after appending means nothing was loaded at all, so the no-data tip
            // replaces the list and the footer is hidden.
            if (fragment.items.isEmpty()) {
                // 提示没有数据
                fragment.onLoadError(result.getMessage());
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.listView.setHasMoreData(false);
                fragment.listView.showFooter(false);
            } else {
                fragment.adapter.notifyDataSetChanged();
                if (fragment.shouldLoadMore()) {
                    // Automatic next-page loading is switched back on from a handler post 10 ms
                    // later rather than at once.
                    fragment.handler.postDelayed(new RefreshRunnable(this), 10);
                } else {
                    fragment.listView.setAutoLoadNextPage(false, null);
                }
            }
            fragment.onDataLoaded(items);
        } else {
            // The reload view only appears when no rows are shown; with rows present the failure
            // is reported only as a toast, whose text falls back to a fixed message when the
            // result has none.
            if (fragment.items.isEmpty()) {
                fragment.reloadView.setVisibility(View.VISIBLE);
                fragment.reloadView.setOnClickListener(new RetryClickListener(this));
            }
            String message = result.getMessage();
            if (StringUtils3.isNullOrEmpty(message)) {
                message = "加载失败";
            }
            ToastUtils2.showShort(fragment.activity, message);
        }
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        return new DataLoader(fragment.getContext(), args);
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {

    }
}
