/*
 * Shows a paged list fetched over the network. requestPage builds the page url and runs an
 * ApiLoaderTask, which hands its answer to onPageLoaded. That method fills the shared items list
 * behind the ArrayAdapter and tells the RefreshView whether more pages exist. Pull-to-refresh asks
 * for page 1 and load-more for page + 1, while requestSeq lets only the newest request's answer
 * through. The url comes from the arguments read in onCreateView; without it every request ends at
 * once.
 */
package app.note.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fanzhou.to.TData;
import com.fanzhou.to.TList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.task.ApiLoaderTask;
import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

/**
 * A list loaded page by page from the url in the arguments ("url"; the page number and size are
 * appended). AutoPlayRunnable loads the first page; pulling down loads it again and reaching the
 * end loads the next one. A row shows the entry's "title", else its "name".
 */
public class PagedListFragment extends Fragment {
    public static final String ARG_URL = "url";
    /**
     * Page size sent to the server; a page with fewer rows than this ends paging.
     */
    public static final int PAGE_SIZE = 20;

    public final Holder holder = new Holder(this);
    /**
     * Backs the adapter directly, so changes show only after notifyDataSetChanged.
     */
    public final List<String> items = new ArrayList<>();
    public final Handler handler = new Handler();
    public RefreshView refreshView;
    public ArrayAdapter<String> adapter;
    public String url;
    /**
     * Number of the last page loaded successfully; it is 0 until the first answer, so a load-more
     * at the start asks for page 1.
     */
    public int page;
    // Answers of a request older than the last one started are dropped.
    public int requestSeq;

    /** What the paging runnables hold: the fragment whose list they page. */
    public static class Holder {
        public final PagedListFragment fragment;

        public Holder(PagedListFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The list: pull to refresh, load more at its end, and a forced reload. */
    public class RefreshView extends PullToRefreshAndLoadListView {

        public RefreshView(Context context) {
            super(context);
        }

        public boolean isLoading() {
            return PullToRefreshAndLoadListView.isLoading(this);
        }

        /**
         * Loads the first page again; force drops a load or refresh that is still running. A
         * message replaces the header's text.
         */
        public void load(boolean force, String message) {
            if (force) {
                // Clearing the loading flag and closing the header first lets the refresh below
                // start even while another load is marked as running.
                PullToRefreshAndLoadListView.setLoading(this, false);
                onRefreshComplete();
            }
            refresh(true, message);
        }
    }

    public static PagedListFragment newInstance(String url) {
        PagedListFragment fragment = new PagedListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null when no url argument was set; requestPage then completes the header and footer
        // without a request.
        url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        refreshView = new RefreshView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(1);
            }
        });
        refreshView.setLoadNextPageListener(new PullToRefreshAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(page + 1);
            }
        });
        // Load-more starts out enabled; onPageLoaded turns it off after a short or failed page.
        refreshView.setHasMoreData(true);
        return refreshView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page comes as a load-more from page 0.
        handler.post(new AutoPlayRunnable(holder));
    }

    /**
     * Each call takes a new sequence number, and the callback compares it with requestSeq. An
     * older request finishing late, such as seq 3 after seq 4 started, is therefore ignored.
     */
    public void requestPage(final int pageNumber) {
        if (url == null) {
            refreshView.onRefreshComplete();
            refreshView.onLoadNextPageComplete(false);
            return;
        }
        final int seq = ++requestSeq;
        // For url "list?x=1" and page 2 this gives "list?x=1&page=2&pageSize=20"; a url without
        // '?' gets the parameters after a '?'.
        String pageUrl = url + (url.contains("?") ? "&" : "?") + "page=" + pageNumber + "&pageSize=" + PAGE_SIZE;
        new ApiLoaderTask<>(getActivity(), pageUrl, TList.class, new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                // A detached fragment has no activity, so its answer is skipped as well.
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                onPageLoaded(pageNumber, (TData<TList>) result);
            }
        }).execute(pageUrl);
    }

    /**
     * A failed answer (null, a result other than 1, or no data) stops load-more, shows the error
     * text and leaves items unchanged.
     */
    public void onPageLoaded(int pageNumber, TData<TList> data) {
        refreshView.onRefreshComplete();
        if (data == null || data.getResult() != 1 || data.getData() == null) {
            refreshView.onLoadNextPageComplete(false);
            ToastUtils2.show(getActivity(), data == null ? null : data.getErrorMsg());
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNumber == 1) {
            items.clear();
        }
        List<?> list = data.getData().getList();
        if (list != null) {
            for (Object entry : list) {
                items.add(rowText(entry));
            }
        }
        // Recorded only on success, so after a failed load-more the next one asks for the same
        // page number again.
        page = pageNumber;
        adapter.notifyDataSetChanged();
        // More data is assumed only after a full page: 20 rows allow another load, while 19 rows
        // or a null list end paging.
        refreshView.onLoadNextPageComplete(list != null && list.size() >= PAGE_SIZE);
    }

    /**
     * A map shows "title", else "name", else an empty string; any other entry uses String.valueOf,
     * so a null entry shows "null".
     */
    public static String rowText(Object entry) {
        if (entry instanceof Map) {
            Object title = ((Map<?, ?>) entry).get("title");
            if (title == null) {
                title = ((Map<?, ?>) entry).get("name");
            }
            return title == null ? "" : String.valueOf(title);
        }
        return String.valueOf(entry);
    }

    public static RefreshView getRefreshView(PagedListFragment fragment) {
        return fragment.refreshView;
    }
}
