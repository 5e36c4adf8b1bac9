/*
 * Base fragment for a paged list screen. Subclasses supply the request URL, adapter and item
 * class; this class builds the views, wires refresh, load-more and back, and requests pages
 * through one loader. Each loadData call destroys and restarts the loader with the URL for the
 * current cursor and page number. The offset parse listener reports the last-page flag back
 * through setPage, which also advances the page number, and reloadFromStart resets both.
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

import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list whose pages are parsed into offset data: each answer gives the cursor (lastValue) for
 * the next request, the total count and whether it was the last page.
 */
public abstract class DataListFragment3<T> extends BaseFragment {
    /**
     * Every page request uses this one loader id, so destroying it drops the previous request
     * before a new one starts.
     */
    public static final int LOADER_ID = 89;

    public FragmentActivity activity;
    public LoaderManager mLoaderManager;
    public TitleBarView titleBar;
    public PullToRefreshAndLoadListView listView;
    public View loadingView;
    public View reloadView;
    public NoDataTipView noDataView;
    public BaseAdapter adapter;
    /**
     * The rows shown; while it is empty, loadData shows the full-screen loading view instead of
     * relying on the footer.
     */
    public List<T> items = new ArrayList<>();
    public Handler handler = new Handler();
    public int totalCount;
    /**
     * The cursor of the next page; blank means the first page.
     */
    public String query;
    /**
     * The last-page flag of the latest answer (1: no further page).
     */
    private int page;
    /**
     * Number of the next page to request.
     */
    private int pageIndex = 1;
    /**
     * Created once per fragment, so static getCompleteListener always hands out the same instance
     * for it.
     */
    private final DataLoader.OnCompleteListener completeListener = new OffsetParseListener(this);

    public static void setPage(DataListFragment3 fragment, int page) {
        fragment.page = page;
        // Every reported page advances the request number: after the first answer pageIndex goes
        // from 1 to 2, so the next loadData asks for page 2.
        fragment.pageIndex++;
    }

    public static int getPage(DataListFragment3 fragment) {
        return fragment.page;
    }

    public static DataLoader.OnCompleteListener getCompleteListener(DataListFragment3 fragment) {
        return fragment.completeListener;
    }

    public abstract String buildApiUrl(String deptId, int page);

    public abstract BaseAdapter createAdapter();

    public abstract Class<T> getItemClass();

    /**
     * A page arrived; size is the total count the server gave.
     */
    public void onItemCountChanged(int size) {
    }

    /**
     * The answer held no items; message is the server's.
     */
    public void onLoadFailed(String message) {
    }

    /**
     * True when the list should finish its load-more state a moment after the data is shown.
     */
    public boolean isLoadMoreDelayed() {
        return false;
    }

    /**
     * Requests the next page (the first one when the cursor is blank).
     */
    public void loadData() {
        // loadingView and reloadView come from onCreateView and mLoaderManager from onAttach, so
        // this must not run earlier; onActivityCreated is the first caller.
        if (items.isEmpty()) {
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        mLoaderManager.destroyLoader(LOADER_ID);
        Bundle args = new Bundle();
        // The cursor is the first argument of buildApiUrl, and before any answer arrives it is
        // null.
        args.putString("apiUrl", buildApiUrl(query, pageIndex));
        mLoaderManager.initLoader(LOADER_ID, args, new DataLoaderCallbacks(this));
    }

    /**
     * Drops the cursor and loads from the first page again.
     */
    public void reloadFromStart() {
        query = null;
        // page and pageIndex return to their starting values, so the next answer counts as the
        // first.
        page = 0;
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        // Kept for loadData, which needs it before any page can be requested.
        mLoaderManager = getLoaderManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_list3, container, false);
        titleBar = (TitleBarView) view.findViewById(R.id.viewTitleBar);
        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.viewLoading);
        reloadView = view.findViewById(R.id.viewReload);
        noDataView = (NoDataTipView) view.findViewById(R.id.vg_no_list_tip);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setLoadNextPageListener(new LoadMoreListener(this));
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setOnClickListener(new BackPressListener(this));
        // The first page is requested only after the adapter and listeners are in place, so its
        // answer has a list to fill.
        loadData();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was handled, after the activity is
        // finished.
        activity.finish();
        return true;
    }
}
