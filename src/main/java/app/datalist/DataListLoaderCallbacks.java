/*
 * Loader callbacks for ListFragment. onCreateLoader builds a DataListLoader from the request
 * arguments and the fragment's item class. onLoadFinished reads the answer, updates the fragment's
 * items and views, and always ends with onLoadComplete. A result code of 1 counts as success;
 * anything else, including a null result, is a failure that shows a toast.
 */
package app.datalist;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies one page (by page number) to ListFragment: appends the new items without duplicates,
 * shows the empty tip or the retry view, and tells the list whether more pages follow.
 */
public class DataListLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<TDataList<T>> {
    public final ListFragment<T> fragment;

    public DataListLoaderCallbacks(ListFragment<T> f) {
        fragment = f;
    }

    @Override
    public Loader<TDataList<T>> onCreateLoader(int id, Bundle args) {
        return new DataListLoader<T>(fragment.getContext(), args, fragment.getItemClass(), false);
    }

    @Override
    public void onLoadFinished(Loader<TDataList<T>> loader, TDataList<T> result) {
        // Destroying the loader as soon as it delivers means the next initLoader with this id
        // starts a new request instead of handing back this result again.
        fragment.mLoaderManager.destroyLoader(ListFragment.LOADER_ID);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.GONE);
        fragment.listView.refreshComplete();
        if (result != null && result.getResult() == 1) {
            fragment.reloadView.setVisibility(View.GONE);
            if (fragment.items.isEmpty()) {
                fragment.listView.setAdapter(fragment.adapter);
            }
            List<T> page = result.getData() == null ? null : result.getData().getList();
            int size = page == null ? 0 : page.size();
            // The subclasses show pageIndex as the list's total (readers, praises).
            fragment.pageIndex = result.getData() == null ? fragment.pageIndex : result.getData().getAllCount();
            // appendItems gets its own copy of the page rather than the result's list.
            fragment.appendItems(page == null ? null : new ArrayList<T>(page));
            // A short page ends paging: with PAGE_SIZE rows per page, a page with fewer rows means
            // no page follows.
            fragment.listView.setHasMoreData(size >= ListFragment.PAGE_SIZE);
            if (fragment.items.isEmpty()) {
                // An empty list after a successful call shows the fragment's empty text as the tip
                // and also reports it through onLoadError.
                fragment.onLoadError(ListFragment.getEmptyText(fragment));
                fragment.noDataView.setTipText(ListFragment.getEmptyText(fragment));
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.listView.showFooter(false);
            } else {
                fragment.adapter.notifyDataSetChanged();
                if (!fragment.shouldLoadMore()) {
                    fragment.listView.setAutoLoadNextPage(false, null);
                }
            }
        } else {
            String message = result == null ? null : result.getErrorMsg();
            // The retry view appears only when nothing is shown yet; with rows on screen, a failed
            // next page only toasts.
            if (fragment.items.isEmpty()) {
                fragment.reloadView.setVisibility(View.VISIBLE);
                fragment.reloadView.setOnClickListener(new ListRetryClickListener(fragment));
            }
            if (StringUtils3.isNullOrEmpty(message)) {
                // A failure without a server message falls back to this fixed text for both
                // onLoadError and the toast.
                message = "加载失败";
            }
            fragment.onLoadError(message);
            ToastUtils2.showShort(fragment.activity, message);
        }
        fragment.onLoadComplete();
    }

    @Override
    public void onLoaderReset(Loader<TDataList<T>> loader) {

    }
}
