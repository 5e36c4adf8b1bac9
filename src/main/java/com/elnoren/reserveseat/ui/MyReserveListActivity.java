/*
 * Shows the user's reservations in a paged list and lets each row cancel or leave through the
 * server. onCreate wires the list, its footer and scroll listener, then loadData asks for the
 * first page. Every request goes through load, which restarts a loader; MyReserveCallback picks a
 * completion listener by id and hands the Result to onLoaded. List pages are appended to reserves,
 * with page counting how many have arrived, while a successful cancel or leave reloads from the
 * first page. State sits in public fields that the static accessors expose to other classes.
 */
package com.elnoren.reserveseat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.seat.listener.DateTimeFormats;
import app.seat.listener.MyReserveListFooterListener;
import app.seat.listener.MyReserveListLoadListener;
import app.seat.listener.MyReserveListResultListener;
import app.seat.listener.MyReserveListScrollListener;
import app.seat.listener.MyReserveListStatusListener;

import com.elnoren.mobile.R;
import com.elnoren.reserveseat.model.ReserveInfo;
import com.elnoren.reserveseat.model.ReserveList;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's seat reservations, a page at a time: a reservation not yet begun (status 0) can be
 * cancelled, a seat in use (status 1) can be left.
 */
public class MyReserveListActivity extends FragmentActivity {

    /**
     * Loader ids: onCreateLoader and onLoaded tell the three requests apart by them, so each must
     * stay distinct.
     */
    public static final int LOAD_LIST = 1;
    public static final int CANCEL = 2;
    public static final int LEAVE = 3;
    /**
     * Rows asked for per page, sent as pageSize in the list url.
     */
    private static final int PAGE_SIZE = 20;

    public ListView listView;
    public ListFooter footer;
    public View loadingView;
    public TextView emptyView;
    /**
     * Rows the adapter shows, in arrival order. They are cleared only when a first page arrives,
     * so a refresh keeps the old rows on screen until it succeeds.
     */
    public final List<ReserveInfo> reserves = new ArrayList<>();
    public ReserveAdapter adapter;
    /**
     * Number of pages already received; the next request asks for page + 1, so 0 means page 1
     * comes next.
     */
    public int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reserve_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.seat_my_reserve_title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        listView = (ListView) findViewById(R.id.lv_reserve);
        footer = new ListFooter(this);
        footer.setOnLoadMoreListener(new MyReserveListFooterListener(this));
        // The footer is added before setAdapter, which older ListView versions require for footer
        // views.
        listView.addFooterView(footer);
        adapter = new ReserveAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MyReserveListScrollListener(this));
        // The first load is a refresh: page is reset to 0 and the spinner shows.
        loadData(this, true);
    }

    /** Loader callbacks of the screen's requests; their parsers run on the loader's thread. */
    public static class MyReserveCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final MyReserveListActivity activity;

        public MyReserveCallback(MyReserveListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Every request uses a DataLoader built from args, which carry the url under apiUrl as
            // put there by load.
            DataLoader loader = new DataLoader(activity, args);
            // LOAD_LIST and CANCEL get their own listeners; any other id, here LEAVE, falls to
            // MyReserveListResultListener.
            if (id == LOAD_LIST) {
                loader.setOnCompleteListener(new MyReserveListLoadListener(this));
            } else if (id == CANCEL) {
                loader.setOnCompleteListener(new MyReserveListStatusListener(this));
            } else {
                loader.setOnCompleteListener(new MyReserveListResultListener(this));
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the finished loader means a later initLoader with the same id builds a
            // fresh request instead of redelivering this Result.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.onLoaded(loader.getId(), result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Starts request id at url. Any loader with that id is destroyed first so that initLoader
     * creates a new one with the new args, rather than returning the old loader with its old url.
     */
    private void load(int id, String url) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new MyReserveCallback(this));
    }

    /**
     * Handles every finished request. For CANCEL and LEAVE it shows any server message and, on
     * status 1, reloads from page 1; for LOAD_LIST it merges the page into reserves.
     */
    private void onLoaded(int id, Result result) {
        loadingView.setVisibility(View.GONE);
        if (id != LOAD_LIST) {
            if (result.getMessage() != null) {
                ToastUtils2.showToast(this, result.getMessage());
            }
            if (result.getStatus() == 1) {
                loadData(this, true);
            }
            return;
        }
        // A failed or dataless list response stops further paging. The empty view shows only if no
        // rows were held before, so a failed later page keeps the earlier rows.
        if (result.getStatus() != 1 || result.getData() == null) {
            footer.setLoadEnable(false);
            emptyView.setVisibility(reserves.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        ReserveList list = (ReserveList) result.getData();
        // Old rows are dropped only once the first page has arrived, so a refresh replaces the
        // list instead of duplicating it.
        if (page == 0) {
            reserves.clear();
        }
        page++;
        reserves.addAll(list.getList());
        adapter.notifyDataSetChanged();
        // Paging stays on while fewer rows are held than allCount and the last page was not empty.
        // Example: allCount 45 gives 20, then 40 with loading still enabled, and 45 after the
        // third page turns it off. The empty-page check stops paging if allCount is never reached.
        footer.setLoadEnable(reserves.size() < list.getAllCount() && !list.getList().isEmpty());
        emptyView.setVisibility(reserves.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static Context getContext(MyReserveListActivity activity) {
        return activity;
    }

    public static ListView getListView(MyReserveListActivity activity) {
        return activity.listView;
    }

    /**
     * Returns the list footer, despite the method's name.
     */
    public static ListFooter getLoader(MyReserveListActivity activity) {
        return activity.footer;
    }

    /** Loads the first page again (refresh) or the next one. */
    public static void loadData(MyReserveListActivity activity, boolean refresh) {
        if (refresh) {
            activity.page = 0;
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        // Asks for page + 1: page 1 right after a refresh, page n + 1 after n pages. The spinner
        // is shown only for refreshes.
        activity.load(LOAD_LIST, ApiUrls.MOBILE_LEARN_URL + "apis/seat/myReserveList?page=" + (activity.page + 1)
                + "&pageSize=" + PAGE_SIZE);
    }

    /**
     * Status 0 is sent to cancelReserve and any other status to leave. The adapter offers the
     * button only for status 0 and 1.
     */
    private void changeReserve(ReserveInfo info) {
        loadingView.setVisibility(View.VISIBLE);
        if (info.getStatus() == 0) {
            load(CANCEL, ApiUrls.MOBILE_LEARN_URL + "apis/seat/cancelReserve?id=" + info.getId());
        } else {
            load(LEAVE, ApiUrls.MOBILE_LEARN_URL + "apis/seat/leave?id=" + info.getId());
        }
    }

    /** One row per reservation: where, when, and its cancel or leave button. */
    public class ReserveAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reserves.size();
        }

        @Override
        public ReserveInfo getItem(int position) {
            return reserves.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id is not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused view keeps its old button state; each branch below
            // sets visibility, and the shown branch also sets text and listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyReserveListActivity.this).inflate(R.layout.item_my_reserve, parent, false);
            }
            final ReserveInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_location)).setText(DateTimeFormats.formatSeatLocation(info)
                    + " " + info.getSnumber());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateTimeFormats.formatTimeRange(info.getStartTime(), info.getEndTime()));
            Button action = (Button) convertView.findViewById(R.id.btn_action);
            // Only status 0 and 1 have an action. Any other status hides the button, so a recycled
            // row cannot show a stale one.
            if (info.getStatus() == 0 || info.getStatus() == 1) {
                action.setVisibility(View.VISIBLE);
                action.setText(info.getStatus() == 0 ? R.string.seat_cancel_reserve : R.string.seat_leave);
                // A new listener is set on each bind and captures this row's info, replacing the
                // one from a recycled row.
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeReserve(info);
                    }
                });
            } else {
                action.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
