/*
 * Wires the shared list screen together in a fixed order. onAttach keeps the activity, and
 * onCreateView inflates the layout, binds the views and hooks the footer, pull and tap listeners,
 * then calls initViews and after it initAdapter. onActivityCreated fetches the loader manager and
 * then starts the first loadData. The refreshing flag is the one piece of state the base class and
 * subclasses share: the pull listener sets it, and the subclass reads and clears it.
 */
package app.attention.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;

/**
 * A paged list screen: a title bar (hidden unless the page shows it), a pull-to-refresh list with
 * a load-more footer, and the loading, error and empty views. Subclasses set up their views and
 * adapter and load their data; a pull reloads from the first page (refreshing is true until the
 * subclass completes it), the footer asks for the next page, a tap on the error view loads again.
 */
public abstract class BaseListFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used by onClick to go back; it is null until the fragment is attached.
     */
    public Activity activity;
    /**
     * Assigned only in onActivityCreated, just before the first loadData, so subclass load code
     * that uses it cannot run earlier.
     */
    public LoaderManager mLoaderManager;

    public View titleBar;
    public TextView titleView;
    public PullToRefreshListView listView;
    public ListFooter loadMoreView;
    public View loadingView;
    public View errorView;
    public View emptyView;

    /**
     * Set to true by the pull listener before it calls loadData; the subclass uses it to decide
     * between replacing and appending rows, and resets it when the load completes.
     */
    public boolean refreshing;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        titleBar = view.findViewById(R.id.viewTitleBar);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.pbWait);
        errorView = view.findViewById(R.id.vReload);
        // The listener is this fragment, and onClick tells the error view apart by identity, not
        // by id.
        errorView.setOnClickListener(this);
        emptyView = view.findViewById(R.id.vEmpty);

        loadMoreView = new ListFooter(getActivity());
        // The footer is added before initAdapter sets an adapter, because older ListView versions
        // accept footers only before an adapter is set.
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadMoreListener(new ListFooter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadData();
            }
        });
        // initViews runs before initAdapter, and both run after every field above is bound, so
        // subclasses can use any of these views.
        initViews(view);
        initAdapter();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoaderManager = getLoaderManager();
        // The first load starts here, after mLoaderManager is set, because loadData needs it.
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == errorView) {
            // The error view is hidden first so that it is not shown while the new load runs.
            errorView.setVisibility(View.GONE);
            loadData();
        } else if (v.getId() == R.id.btnLeft) {
            activity.onBackPressed();
        }
    }

    public abstract void initViews(View view);

    public abstract void initAdapter();

    public abstract void loadData();
}
