/*
 * Base for a paged, searchable list screen that loads pages through the support LoaderManager and
 * pages by a cursor value. onAttach takes the loader manager, onCreateView binds the views, and
 * onActivityCreated creates the adapter and starts the first load; the order matters because
 * loadData reads adapter.getCount() and the bound views. loadData asks the subclass for a url
 * built from lastValue and the page size. ListLoaderCallbacks then parses the response through
 * parseResult, appends to items, stores the next lastValue and clears loading. refresh and search
 * reset the list and cursor so the next load starts over.
 */
package app.datalist;

import android.app.Activity;
import android.content.Context;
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
import app.common.util.ExceptionHelper;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.bean.TDataListLastId;
import com.elnoren.mobile.search.widget.SearchBar;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@NBSInstrumented
public abstract class DataListFragment<T> extends SearchResultFragment {
    public static final int LOADER_ID = 88;
    /**
     * Static and not final, so setPageSize changes the page size for every instance, and
     * ListLoaderCallbacks compares each page against this same value to decide whether more data
     * exists.
     */
    public static int PAGE_SIZE = 20;
    public View searchBarView;
    public SwipeListView listView;
    public BaseAdapter adapter;
    public List<T> items = new ArrayList<>();
    public FragmentActivity activity;
    public LoaderManager mLoaderManager;
    public TitleBarView titleBar;
    public View loadingView;
    public View reloadView;
    /**
     * Cursor for the next page: null asks buildUrl for the first page, and after a load it holds
     * the value the last response returned.
     */
    public String lastValue;

    public NoDataTipView noDataView;
    public Handler handler = new Handler();
    /** True while a page is being loaded. */
    public boolean loading;

    public static int getPageSize() {
        return PAGE_SIZE;
    }

    public static void setPageSize(int pageSize) {
        PAGE_SIZE = pageSize;
    }

    public void loadData() {

        // When hasListener is set and the keyword is blank, no request is made, so such a screen
        // stays empty until a keyword is searched.
        if (hasListener && StringUtils3.isBlank(keyword)) {
            return;
        }

        int count = adapter.getCount();
        // The loading view only replaces the list while the adapter is empty; on later pages the
        // rows stay visible.
        if (count == 0) {
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        loading = true;
        // initLoader reuses an existing loader with the same id and ignores new arguments, so the
        // old one is destroyed first to make the new url take effect.
        mLoaderManager.destroyLoader(LOADER_ID);
        Bundle arguments = new Bundle();
        String url = buildUrl(lastValue, PAGE_SIZE);

        ArrayList<NameValuePair> extraParams = getExtraParams();
        if (extraParams != null && !extraParams.isEmpty()) {
            arguments.putSerializable("parameters", extraParams);
        }
        arguments.putString("apiUrl", url);
        mLoaderManager.initLoader(LOADER_ID, arguments, new ListLoaderCallbacks(this));
    }

    // Extra request parameters as a list of name-value pairs
    public ArrayList<NameValuePair> getExtraParams() {
        return null;
    }

    // Returning false stops the automatic load of the next page after each load
    public boolean shouldLoadMore() {
        return true;
    }

    // Builds the url that the data is loaded from
    public abstract String buildUrl(String lastValue, int pageSize);

    public void onLoadComplete() {

    }

    public void refresh() {
        // A new list plus a null cursor makes the next response rebuild the adapter, since
        // ListLoaderCallbacks creates a fresh one when items is empty.
        items = new ArrayList<>();
        lastValue = null;
        loadData();
    }

    // Called when the loaded list is empty
    public void onLoadError(String message) {

    }

    /**
     * Receives only the page just loaded, which is null when the response carried no list.
     */
    public void onDataLoaded(List<T> result) {
        onLoadComplete();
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
        // The adapter must exist before loadData below reads its count.
        adapter = createAdapter();
        listView.setLoadNextPageListener(new AltLoadMoreListener(this));
        listView.setOnRefreshListener(new AltRefreshListener(this));
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setOnClickListener(new AltBackClickListener(this));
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
        refresh();
    }

    public void addSearchBar() {
        searchBarView = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
        // With a listener set, the title bar is hidden and the search bar is only inflated, not
        // added as a list header.
        if (listener != null) {
            titleBar.setVisibility(View.GONE);
        } else {
            listView.addHeaderView(searchBarView);
        }
    }

    public void initSearchBar() {
        // searchBarView is inflated in addSearchBar, which therefore has to run first.
        SearchBar searchBar = (SearchBar) searchBarView.findViewById(com.fanzhou.R.id.searchBar);
        searchBar.setup();
    }

    public void parseResult(Result result) {
        Context context = getContext().getApplicationContext();
        try {
            ParameterizedType type = DataParser.type(TDataListLastId.class, getItemClass());
            Gson gson = GsonHelper.getGson();
            String rawData = result.getRawData();
            // A non-null Gson always passes the instanceof test and goes through the instrumented
            // fromJson; the target type is TDataListLastId parameterized with getItemClass().
            TDataListLastId body = (TDataListLastId) (!(gson instanceof Gson) ? gson.fromJson(rawData, type)
                    : NBSGsonInstrumentation.fromJson(gson, rawData, type));
            // A null body leaves status, data and message as the loader set them.
            if(body!=null) {
                result.setStatus(body.getResult());
                result.setData(body);
                result.setMessage(body.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure becomes status 0, which ListLoaderCallbacks treats as a failed
            // load, with a readable message from ExceptionHelper.
            result.setStatus(0);
            result.setMessage(ExceptionHelper.getMessage(context, e));
        }
    }
}
