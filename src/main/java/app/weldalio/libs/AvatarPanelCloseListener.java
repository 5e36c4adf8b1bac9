/*
 * Fragment that lists the user's own works a page at a time and shares them with
 * WeldaLioLibImageService under the "my" tag. onActivityCreated builds the list and its footer,
 * binds the service and loads the first page. loadPage fetches on a new thread, feeds each item to
 * a LibsLoadTask on the main thread, then requests missing covers. Pages advance through
 * loadNextPage, which stops at the page count the last result gave, and the state lives in
 * instance fields exposed through static accessors that take the fragment.
 */
package app.weldalio.libs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls2;
import app.common.cache.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils2;
import app.mobile.module.weldalio.DataFetchThread;
import app.mobile.module.weldalio.LibsApi;
import app.mobile.video.bean.CoursePageResult;
import b.f.q.banner.SliderView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的作品：分页列出自己上传的作品，可删除；列表交给看图服务，看图翻到末尾时再加载下一页。
 */
public class AvatarPanelCloseListener extends Fragment {

    /**
     * Key under which the service keeps this list and its load-more callback.
     */
    public static final String CATALOG_TAG = "my";
    public static final int PAGE_SIZE = 20;

    /**
     * 点击某行的删除图标
     */
    public interface DeleteListener {
        void onDelete(int position);
    }

    /**
     * 一页加载完后得到全部已显示的作品
     */
    public interface DataListener {
        void onDataLoaded(String catalogTag, List<Map<String, BestLibsInfo>> items);
    }

    /**
     * 看图服务请求下一页时用
     */
    public static class LoadMoreHolder {
        public final AvatarPanelCloseListener owner;

        public LoadMoreHolder(AvatarPanelCloseListener owner) {
            this.owner = owner;
        }
    }

    /**
     * 列表底部“加载更多”用
     */
    public static class LibsLoadMoreHolder {
        public final AvatarPanelCloseListener owner;

        public LibsLoadMoreHolder(AvatarPanelCloseListener owner) {
            this.owner = owner;
        }
    }

    private ListView listView;
    private View emptyView;
    private TextView footerView;
    private RankListAdapter adapter;
    /**
     * The works on show: the adapter is built over this list, and it is what the service receives
     * when it connects.
     */
    private final List<Map<String, BestLibsInfo>> items = new ArrayList<Map<String, BestLibsInfo>>();
    private final List<Map<String, BestLibsInfo>> pendingList = new ArrayList<Map<String, BestLibsInfo>>();
    private List loadedList;
    private BestLibsInfo lastInfo;
    private boolean loading;
    /**
     * Page numbers start at 1 and go into the list URL as they are.
     */
    private int currentPage = 1;
    /**
     * Zero until a page has loaded, so loadNextPage does nothing before the first result.
     */
    private int totalPages;
    private boolean loadStatePending = true;
    private SliderView sliderView;
    private DataFetchThread fetchThread;
    private DataListener listener;
    private PageLoadListener pageLoadListener;
    private Handler handler;
    private WeldaLioLibImageService.LibImageBinder binder;

    /**
     * Binding is asynchronous, so a page may arrive before or after the connection.
     * onServiceConnected publishes whatever items already holds, and later pages go out through
     * the DataListener once binder is set.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (WeldaLioLibImageService.LibImageBinder) service;
            binder.registerCancelCallback(CATALOG_TAG, new AutoLoadCallback(new LoadMoreHolder(AvatarPanelCloseListener.this)));
            binder.publishLibImages(CATALOG_TAG, items);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so the DataListener stops publishing to a service that went away.
            binder = null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weldalio_my_libs, container, false);
        listView = (ListView) view.findViewById(R.id.lvLibs);
        emptyView = view.findViewById(R.id.tvEmpty);
        // Inflated against the list so it gets list layout parameters, but it is not attached;
        // onActivityCreated adds it as the footer.
        footerView = (TextView) inflater.inflate(R.layout.weldalio_my_libs_footer, listView, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built on the main looper so the fetch thread in loadPage can post results back to the
        // UI; it must exist before the first loadPage.
        handler = new Handler(Looper.getMainLooper());
        adapter = new RankListAdapter(getActivity(), items);
        adapter.setDeleteListener(new DeleteConfirmDialog(this));
        // The footer click goes through LoadNextPageCallback's onCancel, with a LibsLoadMoreHolder
        // pointing back at this fragment.
        final LoadNextPageCallback nextPage = new LoadNextPageCallback(new LibsLoadMoreHolder(this));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage.onCancel();
            }
        });
        // Added before setAdapter, which older ListView versions require for footers.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listener = new DataListener() {
            @Override
            public void onDataLoaded(String catalogTag, List<Map<String, BestLibsInfo>> list) {
                if (binder != null) {
                    binder.publishLibImages(catalogTag, list);
                }
            }
        };
        getActivity().bindService(new Intent(getActivity(), WeldaLioLibImageService.class), connection, Context.BIND_AUTO_CREATE);
        loadPage(this);
    }

    @Override
    public void onDestroy() {
        // Unbinding happens only while binder is set, that is, after onServiceConnected and before
        // onServiceDisconnected.
        if (getActivity() != null && binder != null) {
            getActivity().unbindService(connection);
        }
        super.onDestroy();
    }

    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    /**
     * 取当前页：每个作品经 onUpdateProgress 先放进待加列表，整页在 onPostExecute 里显示
     */
    public static void loadPage(final AvatarPanelCloseListener owner) {
        // The task's onPreExecute, onUpdateProgress and onPostExecute are called directly here:
        // the first at once on the calling thread, the others on the main thread after the fetch.
        final LibsLoadTask task = new LibsLoadTask(owner, false);
        task.onPreExecute();
        // The page number is read now, so a later change to currentPage does not alter this
        // request; for example, currentPage 2 and PAGE_SIZE 20 fill the URL's two slots with 2 and
        // 20.
        final String url = String.format(ApiUrls2.LIBS_LIST_URL, owner.currentPage, PAGE_SIZE);
        new Thread() {
            @Override
            public void run() {
                final CoursePageResult result = LibsApi.loadPage(url);
                owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // Stored before the task's callbacks run, so anything they read
                            // through getTotalPages is already current.
                            owner.totalPages = result.getPageCount();
                            for (Object item : result.getList()) {
                                task.onUpdateProgress(item);
                            }
                        }
                        // Called even when the fetch returned null, so the task always hears that
                        // the load ended.
                        task.onPostExecute(result);
                        if (result != null) {
                            // Covers are requested after the page is on show; loadCovers reads
                            // currentPage at this moment to choose the save listener.
                            loadCovers(owner, result.getList());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 取还没存下的小封面，存好后列表重画 (the first page's through MyLibsCoverSaveListener, a later
     * page's through LibsCoverSaveListener)
     */
    private static void loadCovers(AvatarPanelCloseListener owner, List list) {
        for (Object item : list) {
            // Each entry is a map whose "bestLibsInfo" value carries the image URL; entries
            // without one, or with an empty URL, get no cover.
            BestLibsInfo info = (BestLibsInfo) ((Map) item).get("bestLibsInfo");
            if (info == null || StringUtils2.isEmpty(info.getImageUrl())) {
                continue;
            }
            // The small form is used both for the URL and for the cache key, so a saved cover is
            // found on the next pass.
            String url = info.getImageUrl().replace("{type}", "small");
            String key = FileUtils2.getCacheKey(url, "small");
            // Only covers missing from the image loader's cache are requested.
            if (ImageLoader.getInstance().getBitmap(key) == null) {
                ImageLoader.getInstance().loadImage(url, owner.currentPage == 1
                        ? new MyLibsCoverSaveListener(owner, key) : new LibsCoverSaveListener(owner, key));
            }
        }
    }

    public static void loadNextPage(AvatarPanelCloseListener owner) {
        // Moves on only while pages remain: with currentPage 3 and totalPages 3, nothing is
        // loaded.
        if (owner.currentPage < owner.totalPages) {
            owner.currentPage++;
            loadPage(owner);
        }
    }

    public static void increaseCurrentPage(AvatarPanelCloseListener owner) {
        // Unlike loadNextPage, this checks no bound and loads nothing.
        owner.currentPage++;
    }

    public static boolean isLoading(AvatarPanelCloseListener owner) {
        return owner.loading;
    }

    public static void setLoading(AvatarPanelCloseListener owner, boolean loading) {
        owner.loading = loading;
    }

    public static Context getContext(AvatarPanelCloseListener owner) {
        return owner.getActivity();
    }

    public static List<Map<String, BestLibsInfo>> getItems(AvatarPanelCloseListener owner) {
        return owner.items;
    }

    public static List<Map<String, BestLibsInfo>> getPendingList(AvatarPanelCloseListener owner) {
        return owner.pendingList;
    }

    public static void setLoadedList(AvatarPanelCloseListener owner, List list) {
        owner.loadedList = list;
    }

    public static void setLastInfo(AvatarPanelCloseListener owner, BestLibsInfo info) {
        owner.lastInfo = info;
    }

    public static RankListAdapter getAdapter(AvatarPanelCloseListener owner) {
        return owner.adapter;
    }

    public static View getEmptyView(AvatarPanelCloseListener owner) {
        return owner.emptyView;
    }

    public static ListView getListView(AvatarPanelCloseListener owner) {
        return owner.listView;
    }

    public static View getFooterView(AvatarPanelCloseListener owner) {
        return owner.footerView;
    }

    public static int getCurrentPage(AvatarPanelCloseListener owner) {
        return owner.currentPage;
    }

    public static int getTotalPages(AvatarPanelCloseListener owner) {
        return owner.totalPages;
    }

    public static DataListener getListener(AvatarPanelCloseListener owner) {
        return owner.listener;
    }

    public static PageLoadListener getPageLoadListener(AvatarPanelCloseListener owner) {
        return owner.pageLoadListener;
    }

    public static boolean isLoadStatePending(AvatarPanelCloseListener owner) {
        return owner.loadStatePending;
    }

    public static void setLoadStatePending(AvatarPanelCloseListener owner, boolean pending) {
        owner.loadStatePending = pending;
    }

    public static SliderView getSliderView(AvatarPanelCloseListener owner) {
        return owner.sliderView;
    }

    public static void setSliderView(AvatarPanelCloseListener owner, SliderView sliderView) {
        owner.sliderView = sliderView;
    }

    public static DataFetchThread getFetchThread(AvatarPanelCloseListener owner) {
        return owner.fetchThread;
    }

    public static void setFetchThread(AvatarPanelCloseListener owner, DataFetchThread thread) {
        owner.fetchThread = thread;
    }
}
