/*
 * Base for a searchable list screen that pages by page number instead of a cursor, with the same
 * lifecycle order as DataListFragment: loader manager on attach, views on create, adapter and
 * first load once the activity exists. loadData derives the page number from how many items are
 * held and hands the url to DataListLoaderCallbacks under the key url. appendItems merges a loaded
 * page into items without adding entries already present.
 */
package app.datalist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.view.ViewFinder;
import app.search.SearchResultFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFragment<T> extends SearchResultFragment {
    public static final int LOADER_ID = 88;
    public static final int PAGE_SIZE = 20;
    public View searchBarView;
    public SwipeListView listView;
    public BaseAdapter adapter;
    public List<T> items = new ArrayList<>();
    public FragmentActivity activity;
    public LoaderManager mLoaderManager;
    public TitleBarView titleBar;
    public View loadingView;
    public View reloadView;

    public NoDataTipView noDataView;
    public int pageIndex;
    public Handler handler = new Handler();
    /**
     * Default text returned by the static getEmptyText and replaceable with setEmptyText.
     */
    public String emptyText = "抱歉，没有找到相应结果";

    public static String getEmptyText(ListFragment fragment) {
        return fragment.emptyText;
    }

    public void loadData() {
        // The loading view replaces the list only while the adapter is empty.
        int count = adapter.getCount();
        if (count == 0) {
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        // Destroyed first because initLoader would otherwise keep the existing loader and ignore
        // the new url.
        mLoaderManager.destroyLoader(LOADER_ID);
        Bundle arguments = new Bundle();
        // Worked values with PAGE_SIZE 20: 0 items give 1, 20 items give 2, and 25 items give 1 +
        // 1 = 2, raised to 3 because 5 remain.
        int pageCount = items.size()/PAGE_SIZE + 1;
        if(items.size()%PAGE_SIZE > 0){
            pageCount++;
        }
        String url = buildUrl(pageCount,PAGE_SIZE);
        arguments.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID, arguments, new DataListLoaderCallbacks(this));
    }

    public abstract String buildUrl(int pageCount, int PAGE_SIZE);

    public void refresh() {
        // Clearing items makes the next computed page number 1 again.
        items = new ArrayList<>();
        loadData();
    }

    public void onLoadError(String message) {

    }

    public boolean shouldLoadMore() {
        return true;
    }

    public void onLoadComplete() {

    }

    public void bindViews(View view) {
        titleBar = (TitleBarView) ViewFinder.find(view, R.id.viewTitleBar);
        listView = (SwipeListView) ViewFinder.find(view, R.id.listView);
        loadingView = ViewFinder.find(view, R.id.viewLoading);
        reloadView = ViewFinder.find(view, R.id.viewReload);
        noDataView = (NoDataTipView) ViewFinder.find(view, R.id.vg_no_list_tip);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noDataView.initView();
        noDataView.setTipText(getString(R.string.has_no_data));
        listView.setupFooter();
        adapter = createAdapter();
        listView.setLoadNextPageListener(new LoadMoreListener2(this));
        listView.setOnRefreshListener(new RefreshListener2(this));
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setOnClickListener(new ListBackClickListener(this));
        loadData();
    }

    public abstract BaseAdapter createAdapter();

    public int getLayoutId() {
        return R.layout.fragment_data_list_loader;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        mLoaderManager = getLoaderManager();
    }

    @Override
    public boolean onBackPressed() {
        // Back always finishes the host activity and reports the press as handled.
        activity.finish();
        return true;
    }

    // Subclasses provide the class of the item type T
    public abstract Class<T> getItemClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null) {
            listView.resumeRefresh();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void search(String keyword) {
        super.search(keyword);
        // A new keyword restarts paging from page 1.
        refresh();
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void addSearchBar() {
        searchBarView = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
        // With a listener set, the title bar is hidden and the search bar is only inflated, not
        // added as a header.
        if (listener != null) {
            titleBar.setVisibility(View.GONE);
        } else {
            listView.addHeaderView(searchBarView);
        }
    }

    // Drops already contained items from the result, then appends the rest
    public void appendItems(List<T> result) {
        if(result == null){
            return;
        }
        // Walks from the end so removing index x never shifts an index still to be visited.
        for(int x = result.size()-1;x>=0;x--){
            T item = result.get(x);
            // contains compares with equals against the items already held; duplicates inside
            // result itself are kept, and the caller's list is changed in place.
            if(items.contains(item)){
                result.remove(x);
            }
        }
        items.addAll(result);
    }
}
