/*
 * Loads a group's dynamics page by page through a loader and shows them in a pull-to-refresh list.
 * load builds the url from the paging cursor (lastUpdateTime, lastIndexId) and restarts the one
 * loader. LoadCallback then replaces or extends items, moves the cursor to the values the server
 * sent back, and switches between the list and the empty text. Errors are handed to
 * LoadErrorRunnable through handler, a long press opens showTitlePopup, and the static accessors
 * give outside classes the adapter, views, rows and activity.
 */
package app.note.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.DisplayUtils;
import app.note.DynamicDataLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.elnoren.mobile.note.ui.ShareDynamicListAdapter;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamics (notes and topics) of one friend group ("groupId" in the arguments), newest first,
 * paged by the server's cursor: pull to refresh, load on at the end. A long press shows the item's
 * title in a popup that a touch outside closes.
 */
public class ResourceAdapter3 extends Fragment {
    /**
     * Single loader id shared by load and LoadCallback; destroying and starting by this id keeps
     * at most one dynamic load alive.
     */
    public static final int LOADER_DYNAMIC = 0xff31;

    public String groupId;
    /**
     * Paging cursor sent with each request: empty values ask for the newest page, and after each
     * page they hold the server's values for the next one.
     */
    public String lastUpdateTime = "";
    public String lastIndexId = "";

    public PullToRefreshAndLoadListView contentView;
    public View loadingView;
    public TextView emptyView;
    /**
     * Rows given to the adapter; LoadCallback clears this list on a refresh and appends each page
     * to it.
     */
    public List<Parcelable> items = new ArrayList<>();
    public ShareDynamicListAdapter adapter;
    public Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments groupId stays null, and that null goes into the request url.
        groupId = getArguments() == null ? null : getArguments().getString("groupId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_dynamic_list, container, false);
        contentView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.pbWait);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        adapter = new ShareDynamicListAdapter(getContext());
        adapter.setData(items);
        contentView.setAdapter(adapter);
        contentView.setOnRefreshListener(new PullToRefreshAndLoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
        contentView.setLoadNextPageListener(new PullToRefreshAndLoadListView.LoadNextListener() {
            @Override
            public void onLoadNextPage() {
                load(false);
            }
        });
        contentView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
                // getItemAtPosition is used rather than items.get(position) because the list
                // view's positions may count header rows.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof DynamicDataInfo) {
                    showTitlePopup(v, (DynamicDataInfo) item);
                }
                // Returning true consumes the long press, also on rows that are not
                // DynamicDataInfo, so no item click follows it.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is loaded as a refresh, which also clears any cursor left over.
        load(true);
    }

    /** refresh: from the newest; else the page after the last one shown. */
    public void load(boolean refresh) {
        if (refresh) {
            lastUpdateTime = "";
            lastIndexId = "";
        }
        // The full-screen spinner shows only while no row is shown, so loading another page leaves
        // the rows visible.
        if (items.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        int width = DisplayUtils.getScreenWidth(getActivity());
        Bundle args = new Bundle();
        // Asks for 20 items, sized to the screen width, starting after the cursor; on a refresh
        // both cursor values are empty.
        args.putString("url", ApiUrls.getFriendGroupDynamicUrl(getActivity(), groupId, 20, "", width, lastUpdateTime, lastIndexId));
        args.putBoolean("refresh", refresh);
        // initLoader would reuse a live loader with this id and ignore the new args, so the old
        // one is destroyed first to get a loader with the new url.
        getLoaderManager().destroyLoader(LOADER_DYNAMIC);
        getLoaderManager().initLoader(LOADER_DYNAMIC, args, new LoadCallback());
    }

    /** The item's whole title over the list; a touch outside it closes it. */
    public void showTitlePopup(View anchor, DynamicDataInfo info) {
        TextView content = new TextView(getActivity());
        // Uses the note's title, else the topic's title, else an empty text.
        content.setText(info.getNote() != null ? info.getNote().getTitle() : info.getTopic() != null ? info.getTopic().getTitle() : "");
        content.setPadding(24, 24, 24, 24);
        int width = anchor.getWidth();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popup = new PopupWindow(content, width, height);
        // A background drawable is set because older platform versions deliver outside touches to
        // a PopupWindow only when it has one.
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.setOutsideTouchable(true);
        // The interceptor gets the popup's width and the anchor's height to tell touches inside
        // the popup from those outside it.
        popup.setTouchInterceptor(new OutsideTouchDismissListener(this, width, anchor.getHeight(), popup));
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /** Gets a page: it replaces the rows on a refresh, else goes under them. */
    public class LoadCallback implements LoaderManager.LoaderCallbacks<TDataDynamicList<DynamicDataInfo>> {
        public final ResourceAdapter3 owner = ResourceAdapter3.this;
        /**
         * Read from the args in onCreateLoader, so each load remembers whether its page replaces
         * the rows or goes under them.
         */
        public boolean refresh;

        @Override
        public Loader<TDataDynamicList<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            refresh = args.getBoolean("refresh");
            return new DynamicDataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<TDataDynamicList<DynamicDataInfo>> loader, TDataDynamicList<DynamicDataInfo> data) {
            // Dropping the finished loader keeps LoaderManager from delivering the same page again
            // and frees the id for the next load.
            getLoaderManager().destroyLoader(LOADER_DYNAMIC);
            contentView.onRefreshComplete();
            // A null answer, a result other than 1 or a missing data part all count as failure;
            // the rows and the cursor stay as they were.
            if (data == null || data.getResult() != 1 || data.getData() == null) {
                contentView.onLoadNextPageComplete(false);
                // Error handling is posted to run after this callback returns; a null answer is
                // replaced by an empty list object.
                handler.post(new LoadErrorRunnable(this, data == null ? new TDataDynamicList() : data));
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (refresh) {
                items.clear();
            }
            List<DynamicDataInfo> page = data.getData().getList();
            if (page != null) {
                items.addAll(page);
            }
            // Example: a page answering index_updateTime 1500 and index_Id 88 makes the next load
            // ask for the page after 1500 and 88.
            lastUpdateTime = "" + data.getData().getIndex_updateTime();
            lastIndexId = "" + data.getData().getIndex_Id();
            adapter.notifyDataSetChanged();
            boolean empty = items.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
            // A cursor time of "-1" passes false, as the error path does; any other value passes
            // true.
            contentView.onLoadNextPageComplete(!"-1".equals(lastUpdateTime));
        }

        @Override
        public void onLoaderReset(Loader<TDataDynamicList<DynamicDataInfo>> loader) {
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ShareDynamicListAdapter getAdapter(ResourceAdapter3 f) {
        return f.adapter;
    }

    public static View getEmptyView(ResourceAdapter3 f) {
        return f.emptyView;
    }

    public static View getContentView(ResourceAdapter3 f) {
        return f.contentView;
    }

    public static List<Parcelable> getItems(ResourceAdapter3 f) {
        return f.items;
    }

    /**
     * Returns the activity, so the result is null while the fragment is detached.
     */
    public static Context getContext(ResourceAdapter3 f) {
        return f.getActivity();
    }
}
