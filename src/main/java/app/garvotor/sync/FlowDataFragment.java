/*
 * Builds a pull-to-refresh list whose adapter reads the shared flowList array. Each page request
 * goes through NoteDataManager with a PageLoadCallback, which is told whether to replace the list
 * or append to it. Next-page requests start at the number of rows shown, while setLoading reloads
 * from the offset of currentPage. While the fragment is resumed, a Timer started in onResume and
 * cancelled in onPause runs RefreshTimerTask at a fixed period. The listener, handler and callback
 * helpers reach the fragment's state through the public getters.
 */
package app.garvotor.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import app.config2.AppConfig;
import app.core.views.refresh.callback.NetResourceCallback;
import app.courses.net.callbacks.NoteDataManager;
import recorder.adapter.MultiTypeAdapter;

/**
 * 同步课堂的课堂消息：分页列出课堂里发来的消息（图片、文字、语音、链接、文档），下拉从第一页重新加载，
 * 滑到底加载后面的消息，并每隔几秒取一次新消息；勾选的语音笔记交给持有它的页面（FlowListener）。
 */
public class FlowDataFragment extends Fragment {

    /**
     * Rows per request, and also the step from a page number to its offset.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Milliseconds before the first poll and between later polls.
     */
    private static final long POLL_PERIOD = 5000L;

    /** Hears each loaded page (flowDataOffset: rows shown) and the voice notes ticked. */
    public interface FlowListener {
        void onDataLoaded(Bundle bundle);

        void onSelected(List<VoiceNoteItem> items);
    }

    /**
     * The adapter is given this same array, so rows added here appear once the adapter is
     * notified.
     */
    private final JSONArray flowList = new JSONArray();
    /**
     * Keeps insertion order, so the order in which positions were ticked is preserved.
     */
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private MultiTypeAdapter adapter;
    private PullToRefreshRecyclerView refreshView;
    private NetResourceCallback resourceCallback;
    private Handler refreshHandler;
    private Timer timer;
    private NoteDataManager dataManager;
    private int currentPage;
    private boolean loading;
    private boolean loadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataManager = new NoteDataManager(getActivity());
        // An empty id is passed when no user is stored.
        String userId = getActivity().getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("login_user_id", "");
        refreshView = new PullToRefreshRecyclerView(getActivity());
        adapter = new MultiTypeAdapter(getActivity(), flowList, userId, new VoiceNoteSelectListener(this));
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new SwipeRefreshListener(this));
        refreshView.setOnLoadMoreListener(new LoadMoreListener(this));
        resourceCallback = new FlowRefreshListener(this);
        refreshHandler = new PageLoadHandler(this);
        return refreshView;
    }

    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        // A new Timer is made on each resume. Cancelling it in onPause stops the polling while the
        // fragment is paused.
        timer.schedule(new RefreshTimerTask(this), POLL_PERIOD, POLL_PERIOD);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private String getSyncCode() {
        return SyncClassActivity.getSyncCode(getActivity());
    }

    /** Asks for the messages after those shown. */
    public void requestFlowData() {
        // Example: with 20 rows shown, the request starts at offset 20 and asks for 20 more, which
        // are appended.
        fetch(flowList.size(), false);
    }

    private void fetch(int offset, boolean replaceData) {
        String code = getSyncCode();
        // Without a class code nothing is requested, and the refresh indicator is stopped so it
        // does not keep spinning.
        if (TextUtils.isEmpty(code)) {
            refreshView.stopRefresh();
            return;
        }
        // Set before each request; in this class only setLoadingMore changes it otherwise.
        loadingMore = true;
        dataManager.fetchScreenData(1, offset, PAGE_SIZE, code, new PageLoadCallback(this, replaceData));
    }

    /** With true, loads the current page again in place of the list shown. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            // Example: with currentPage 2, the request starts at offset 40 and its answer replaces
            // the shown rows. Passing false only changes the flag.
            fetch(currentPage * PAGE_SIZE, true);
        }
    }

    /** The last page came back empty: no more pages are asked for on scrolling. */
    public void markListEnd() {
        refreshView.setLoadState(false, false);
    }

    public static int getPageSize() {
        return PAGE_SIZE;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public JSONArray getFlowList() {
        return flowList;
    }

    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public PullToRefreshRecyclerView getRefreshView() {
        return refreshView;
    }

    public NetResourceCallback getResourceCallback() {
        return resourceCallback;
    }

    public Handler getRefreshHandler() {
        return refreshHandler;
    }

    public FlowListener getFlowListener() {
        // Returns null when the host activity does not implement FlowListener, so callers must
        // check.
        return getActivity() instanceof FlowListener ? (FlowListener) getActivity() : null;
    }
}
