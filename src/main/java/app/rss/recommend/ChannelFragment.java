/*
 * Lays out one horizontal column per category id taken from the arguments, each column being a
 * list with its own ChannelLoadState and PageLoadTask. addChannel builds and fades in a column,
 * creates its first task and hands it to ChannelLoadCallback. Scrolling to a column's end calls
 * loadMore, which advances that column's page and runs a new task built from the URL template.
 * Outside listener classes reach the fragment's state through the static helpers, which post list
 * refreshes and view removals onto the views' message queues.
 */
package app.rss.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.common.task.TaskCallback;
import app.core.mobile.subscribe.PageResult;
import app.core.mobile.subscribe.data.ChannelDao;
import app.lib.cache.CachePaths;
import app.lib.image.loader.ImageLoader;
import app.lib.util.TextUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rss.channel.subscribe.ChannelObserver;

/**
 * 分类频道界面：每个分类一列频道，各自分页加载；分类列可动画加入和移除
 */
public class ChannelFragment extends Fragment {
    /**
     * Cleared by removeAnimatedView once a removal is queued.
     */
    public boolean animating = false;
    /**
     * While false, no column fetches further pages on scroll; it is switched through
     * setLoadMoreEnabled.
     */
    public boolean loadMoreEnabled = true;
    /**
     * One value shared by every column, so it holds whichever column reported through
     * handleLoadedCount last.
     */
    public int loadedCount;
    public ChannelObserver channelObserver;
    public LinearLayout container;
    public ChannelDao channelDao;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The live columns in the order they were added; removeChannel takes a column out before its
     * fade-out finishes.
     */
    public List<ChannelLoadState> channels = new ArrayList<>();

    /**
     * One category's column: its list, adapter, paging and load task.
     */
    public static class ChannelLoadState {
        public String cataId;
        public String urlTemplate;
        public RssChannelAdapter adapter;
        public PageLoadTask task;
        public int pageIndex = 1;
        public int pageSize = 20;
        /**
         * The page last requested; loadMore increments it before building the URL.
         */
        public int currentPage = 1;
        public ListView listView;
        public View footerView;
        public View loadingView;
        public RelativeLayout tipLayout;
        public View columnView;
        /**
         * Once true, this column's scroll listener never starts another load.
         */
        public boolean allLoaded = false;
        public List<?> data;
        /**
         * The adapter is given this same list object as its backing data.
         */
        public List<RssChannelInfo> items = new ArrayList<>();
    }

    /**
     * Loads one page of channels and hands its listener a PageResult (null when the load failed).
     */
    public static class PageLoadTask extends app.rss.load.ChannelLoadTask {
        /**
         * Gathers every item published while the task is not cancelled, and becomes the
         * PageResult's data.
         */
        public List<RssChannelInfo> loaded = new ArrayList<>();

        public PageLoadTask(Context context, ChannelDao channelDao, TaskCallback listener) {
            super(context);
            setChannelDb(channelDao);
            setCallback(listener);
        }

        @Override
        public void onProgressUpdate(RssChannelInfo... channelInfos) {
            if (!isCancelled()) {
                // Only the first element of each progress call is kept, so each update is expected
                // to carry exactly one channel.
                loaded.add(channelInfos[0]);
            }
            // super runs even after cancellation, so the base task still sees every update.
            super.onProgressUpdate(channelInfos);
        }

        @Override
        public void onPostExecute(Boolean ok) {
            PageResult result = null;
            // Boolean.TRUE.equals treats a null ok as failure; a missing pageInfo also leaves the
            // result null.
            if (Boolean.TRUE.equals(ok) && pageInfo != null) {
                result = new PageResult();
                result.setPage(pageInfo.getPage());
                result.setPageCount(pageInfo.getPageCount());
                result.setSize(pageInfo.getSize());
                result.setData(loaded);
            }
            if (callback != null) {
                callback.onPostExecute(result);
            }
            // Dropping callback and context after delivery stops a later call from reporting again
            // and stops the task from holding the Activity.
            callback = null;
            context = null;
        }
    }

    /**
     * The template and ids go into the arguments Bundle, which the framework restores when it
     * re-creates the fragment, and onCreateView reads them from there.
     */
    public static ChannelFragment newInstance(String urlTemplate, String[] cataIds) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putString("url", urlTemplate);
        args.putStringArray("cataIds", cataIds);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelObserver getChannelObserver(ChannelFragment fragment) {
        return fragment.channelObserver;
    }

    public static List<ChannelLoadState> getChannels(ChannelFragment fragment) {
        return fragment.channels;
    }

    public static void setLoadMoreEnabled(ChannelFragment fragment, boolean enabled) {
        fragment.loadMoreEnabled = enabled;
    }

    /**
     * The template holds the page number as its one format argument.
     */
    public static String buildUrl(ChannelFragment fragment, String urlTemplate, int page) {
        // For example, a template ending in page=%d with page 3 gives page=3; Locale.US keeps the
        // digits ASCII whatever the device locale.
        return String.format(Locale.US, urlTemplate, page);
    }

    public static void refreshList(ChannelFragment fragment, ChannelLoadState state) {
        // Posting runs the refresh on the UI thread after work already queued for that list.
        state.listView.post(new ChannelListRefresher(fragment, state));
    }

    public static void addLoadedItem(ChannelFragment fragment, ChannelLoadState state, Object item) {
        RssChannelInfo info = (RssChannelInfo) item;
        // Adding and notifying once per item makes the list grow row by row as the task publishes.
        state.adapter.add(info);
        state.adapter.notifyDataSetChanged();
        if (!TextUtil.isEmpty(info.getLogoUrl())) {
            String path = CachePaths.getImagePath(info.getLogoUrl());
            // Fetches the logo only when a cache path exists and no file is there yet; the
            // listener is given that path and this column's state.
            if (!TextUtil.isEmpty(path) && !new File(path).exists()) {
                fragment.imageLoader.loadImage(info.getLogoUrl(), new ChannelLogoLoadListener(fragment, path, state));
            }
        }
    }

    public static void handleLoadedCount(ChannelFragment fragment, ChannelLoadState state, int count) {
        fragment.loadedCount = count;
        // The tip shows only when the count is zero, for example when a category returns no
        // channels.
        state.tipLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    public static void removeAnimatedView(ChannelFragment fragment, View view) {
        fragment.animating = false;
        // Removal is posted, so the container is changed on a later UI-thread pass rather than
        // inside the caller's callback.
        fragment.container.post(new ChannelViewRemover(fragment, view));
    }

    public static ViewGroup getListView(ChannelFragment fragment) {
        return fragment.container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
        channelDao = new ChannelDao(getActivity());
        Bundle args = getArguments();
        // With no arguments or no ids, the container stays empty.
        if (args != null && args.getStringArray("cataIds") != null) {
            for (String cataId : args.getStringArray("cataIds")) {
                addChannel(inflater, cataId, args.getString("url"));
            }
        }
        return container;
    }

    /**
     * Adds one category's column, fades it in and starts its first page.
     */
    public void addChannel(LayoutInflater inflater, String cataId, String urlTemplate) {
        final ChannelLoadState state = new ChannelLoadState();
        state.cataId = cataId;
        state.urlTemplate = urlTemplate;
        // Inflated against container so the layout params resolve, but not attached; addView
        // attaches it below.
        state.columnView = inflater.inflate(R.layout.rss_channel_list_fragment, container, false);
        state.listView = (ListView) state.columnView.findViewById(R.id.lvChannel);
        state.loadingView = state.columnView.findViewById(R.id.pbChannelLoading);
        state.tipLayout = new RelativeLayout(getActivity());
        state.tipLayout.setVisibility(View.GONE);
        state.footerView = inflater.inflate(R.layout.rss_channel_list_footer, null);
        // The footer is added before setAdapter, which older ListView versions require.
        state.listView.addFooterView(state.footerView);
        state.adapter = new RssChannelAdapter(getActivity(), state.items, R.layout.rss_recommend_channel_list_item);
        state.adapter.setChannelDao(channelDao);
        state.listView.setAdapter(state.adapter);
        final GestureDetector detector = new GestureDetector(getActivity(), new ChannelFooterListView(this, getActivity()));
        state.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false leaves normal scrolling and clicks to the list; the detector
                // only observes the gestures.
                return false;
            }
        });
        state.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // More is loaded only when loading is enabled, the column is not done, the last
                // task exists and is FINISHED, and the last row is visible, so a running task
                // blocks duplicate requests.
                if (loadMoreEnabled && !state.allLoaded && state.task != null && total > 0 && first + visible >= total
                        && state.task.getStatus() == android.os.AsyncTask.Status.FINISHED) {
                    loadMore(state);
                }
            }
        });
        // A width of 0 with weight 1 splits the container's width equally among the columns.
        container.addView(state.columnView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        channels.add(state);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.setAnimationListener(new ChannelAnimationListener(this));
        state.columnView.startAnimation(fadeIn);
        // The first task is created here but not executed; ChannelLoadCallback.onLoad is called
        // next with this state.
        state.task = new PageLoadTask(getActivity(), channelDao, new ChannelLoadTask(this, state));
        new ChannelLoadCallback(this, state).onLoad();
    }

    public void loadMore(ChannelLoadState state) {
        // The page is incremented first, so a column on page 1 asks for page 2.
        state.currentPage++;
        state.task = new PageLoadTask(getActivity(), channelDao, new ChannelLoadMoreTask(this, state));
        // Each page uses a fresh task object, and the previous task stays FINISHED.
        state.task.execute(new String[]{buildUrl(this, state.urlTemplate, state.currentPage)});
    }

    /**
     * Fades a category's column out; it is taken off the screen once the animation ends.
     */
    public void removeChannel(ChannelLoadState state) {
        // The column leaves channels first, so code walking the columns no longer sees it while it
        // fades.
        channels.remove(state);
        new ChannelLoadCallback(this, state).onCancel();
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        // The listener holds columnView so that the view can be taken off the container when the
        // fade ends.
        fadeOut.setAnimationListener(new ChannelViewRemovalListener(this, state.columnView));
        state.columnView.startAnimation(fadeOut);
    }
}
