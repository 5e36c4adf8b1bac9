/*
 * Runs the paged loading of the friends' feed. loadData chooses the page, builds the request URL,
 * shows the right progress view and starts a loader. SharedLoaderCallbacks merges the response
 * into items, the same list object the adapter draws. The page number and page count the server
 * returns decide whether the footer may ask for more. The static helpers give the listener classes
 * of this package access to items and pendingData.
 */
package app.attention.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.fanzhou.to.TDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user's friends shared, a page at a time. A tap on a shared book opens its details (a
 * shared resource only once signed in); a tap on the sharer opens their shelf. After a sign-in the
 * list is loaded again.
 */
public class FeedFragment extends BaseListFragment {

	/**
	 * Identifies this fragment's one loader; loadData and onLoadFinished both destroy it by this
	 * id.
	 */
	private static final int LOADER_ID = 65427;
	/**
	 * Rows asked for in each page request.
	 */
	private static final int PAGE_SIZE = 20;

	private List<SharedData> items;
	private SharedDataAdapter adapter;
	/**
	 * The item held while the sign-in triggered by openShared is under way.
	 */
	private SharedData pendingData;

	/**
	 * The page number the server reported for the last successful load; the next page asked for is
	 * currentPage + 1.
	 */
	private int currentPage = 1;
	/**
	 * The page count from the last successful load; it stays 0 until a response carries data.
	 */
	private int pageCount = 0;

	/**
	 * These static accessors let the click and callback classes reach private state without direct
	 * field access.
	 */
	public static List<SharedData> getItems(FeedFragment fragment) {
		return fragment.items;
	}

	public static void setPendingData(FeedFragment fragment, SharedData data) {
		fragment.pendingData = data;
	}

	/** A shared resource opens after sign-in. */
	public static void openShared(FeedFragment fragment, SharedData data) {
		fragment.pendingData = data;
		// pendingData is set before the login operation starts, so the item is already held when
		// that operation runs.
		new LoginOperation(fragment, data).operate();
	}

	/** A shared book opens at once, its details asked for from where it was opened. */
	public static void openShared(FeedFragment fragment, SharedData data, int from) {
		// The bundle carries the caller's from value and the item's detail URL for the details
		// screen.
		Bundle bundle = new Bundle();
		bundle.putInt(BookDetailActivity.KEY_FROM, from);
		bundle.putString(BookDetailActivity.EXTRA_DETAIL_URL, data.getInterfdetailurl());
		Intent intent = new Intent(fragment.activity, BookDetailActivity.class);
		intent.putExtras(bundle);
		fragment.activity.startActivity(intent);
	}

	@Override
	public void initViews(View view) {
		titleBar.setVisibility(View.GONE);
		listView.setOnItemClickListener(new SharedItemClickListener(this));
		emptyView.setOnClickListener(new EmptyClickListener(this));
		AccountManager.getInstance().addListener(this, new RefreshCallback(this));
	}

	@Override
	public void initAdapter() {
		items = new ArrayList<SharedData>();
		adapter = new SharedDataAdapter(activity, items);
		adapter.setJsCallback(new ProfileCallback(this));
		listView.setAdapter(adapter);
	}

	/** Loads the first page again; the rows are replaced once it arrives. */
	public void reloadData() {
		refreshing = true;
		loadData();
	}

	@Override
	public void loadData() {
		// The loader is destroyed first because initLoader with an id that already exists reuses
		// that loader and ignores the new args; destroying it makes onCreateLoader run with the
		// new URL.
		mLoaderManager.destroyLoader(LOADER_ID);
		int requestPage = 1;
		// Example: with 20 rows shown, currentPage 1 and no pull, page 2 is asked for; a pull, or
		// an empty list, asks for page 1.
		if (!items.isEmpty() && !refreshing) {
			requestPage = currentPage + 1;
		}
		Bundle args = new Bundle();
		args.putString("url", ApiUrls.getSharedListUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
				requestPage, PAGE_SIZE));
		// The full-screen spinner shows only for a first load that is not a pull; a pull shows its
		// own header, and paging uses the footer.
		if (requestPage == 1 && !refreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		mLoaderManager.initLoader(LOADER_ID, args, new SharedLoaderCallbacks());
	}

	private class SharedLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<SharedData>> {

		@Override
		public Loader<TDataList<SharedData>> onCreateLoader(int id, Bundle args) {
			return new DataListLoader<SharedData>(activity, args, SharedData.class, false);
		}

		@Override
		public void onLoadFinished(Loader<TDataList<SharedData>> loader, TDataList<SharedData> data) {
			// The finished loader is dropped so the same result is not delivered again when the
			// fragment restarts, and so the next loadData starts a fresh loader.
			mLoaderManager.destroyLoader(LOADER_ID);
			// Only a non-null response with result 1 counts as success; anything else goes to the
			// error branch.
			if (data != null && data.getResult() == 1) {
				if (refreshing) {
					// A pull replaces the rows, while a page load appends to them.
					items.clear();
				}
				if (data.getData() != null) {
					pageCount = data.getData().getPageCount();
					// The page comes from the response, not from the page that was requested.
					currentPage = data.getData().getPage();
					if (data.getData().getList() != null) {
						items.addAll(data.getData().getList());
					}
				}
				adapter.notifyDataSetChanged();
				// Example: page 3 of 3 shows the end text; page 1 of 3 lets the footer ask for
				// page 2. When the response has no data, the old page values decide.
				if (currentPage >= pageCount) {
					loadMoreView.showEndText(getString(R.string.list_end));
				} else {
					loadMoreView.finishLoad();
				}
				// A successful but empty result disables the footer and shows the empty view
				// instead of an error.
				if (items.isEmpty()) {
					loadMoreView.setLoadEnable(false);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// On failure the footer is reset so it can ask again, and the error view appears
				// only when no rows are shown, so rows already loaded stay visible.
				loadMoreView.finishLoad();
				if (items.isEmpty()) {
					errorView.setVisibility(View.VISIBLE);
				}
				// The server's message is used when present; otherwise a generic string resource
				// is shown.
				String errorMsg = data != null ? data.getErrorMsg() : null;
				if (StringUtils3.isEmpty(errorMsg)) {
					errorMsg = activity.getString(R.string.exception_data_get_error);
				}
				ToastUtils2.showToast(activity, errorMsg);
			}
			loadingView.setVisibility(View.GONE);
			// The pull header is closed only when a pull is in progress.
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
			}
			// Cleared in both branches, so the next footer load appends rather than replaces.
			refreshing = false;
		}

		@Override
		public void onLoaderReset(Loader<TDataList<SharedData>> loader) {
		}
	}
}
