/*
 * Drives one channel's article list with a page counter and a token. loadFirstPage, loadNextPage
 * and refreshContent reset or advance currentPage and token, and loadPage hands each request to a
 * fresh ItemPageTask. That task's callback is chosen by subscription state and connectivity, and
 * it fills ItemAdapter. The loading, allLoaded and refreshing flags gate onScroll, so a scroll to
 * the end does not start another page while one is in flight. The callbacks reach private state
 * through the static accessors, setters and helpers at the bottom. Pictures and the cover are
 * cached as files named by cacheFile.
 */
package com.elnoren.mobile.rss.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.widget.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import app.api.urls.ApiUrls;
import app.common.image.loader.ImageLoader;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.resource.folder.FolderMoveTask;
import app.ui2.WebViewerActivity;
import app.rss.channel.loader.RssActivityRefresher;
import app.rss.channel.loader.RssAddItemTask;
import app.rss.channel.loader.RssAutoRefreshTask;
import app.rss.channel.loader.RssCachedPageLoadTask;
import app.rss.channel.loader.RssContentAnimationListener;
import app.rss.channel.loader.RssContentRefreshRunnable;
import app.rss.channel.loader.RssFirstPageLoadTask;
import app.rss.channel.loader.RssImageCacheListener;
import app.rss.channel.loader.RssImageSaveListener;
import app.rss.channel.loader.RssItemClickListener;
import app.rss.channel.loader.RssItemsLoadMoreTask;
import app.rss.channel.loader.RssItemsLoadTask;
import app.rss.channel.loader.RssItemsRefreshTask;
import app.rss.channel.loader.RssOnlineLoadCallback;
import app.rss.channel.loader.RssOnlinePageLoadTask;
import app.rss.channel.loader.RssPageLoadTask;
import app.rss.channel.loader.RssResourceAddedCallback;
import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;

/**
 * 频道内容页："channelInfo"为频道，"position"为列表中的位置；分页显示频道的文章（下拉刷新、滑到底加载下一页），
 * 可订阅频道（选文件夹后存入ChannelDao），关闭时把"isAdded"、"position"和"channelInfo"交回打开它的界面。
 */
public class RssChannelContentActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener {

    /** Told when the channel was subscribed into a folder. */
    public interface OnChannelAddedListener {
        void onAdded(RssChannelInfo channel, long resourceId);
    }

    /** How long a second back press is ignored after the first one. */
    private static final long EXIT_DELAY = 1000;

    /**
     * The channel from the "channelInfo" extra, handed back in finish; onCreate marks its add
     * state when it is already subscribed.
     */
    private RssChannelInfo channel;
    /**
     * Echoed back unchanged in finish so the opener can find its row; -1 when the extra is absent.
     */
    private int position;
    /**
     * Subscription state. It picks which page callbacks are used and sets the add button's text
     * and enabled state.
     */
    private boolean added;
    private Button addButton;
    private PullToRefreshListView listView;
    private ItemAdapter adapter;
    private View loadingView;
    private View loadingFooter;
    private View coverLayout;
    private ImageView coverImage;
    private ViewPager viewPager;
    private GestureDetector gestureDetector;
    private String coverUrl;
    /**
     * Paging token sent with each page URL. It is cleared whenever paging restarts at page 1 and
     * is set from outside through setToken.
     */
    private String token;
    /**
     * 1-based number of the page last requested. It rises before a request and onLoadFailed lowers
     * it.
     */
    private int currentPage;
    /**
     * loading, allLoaded and refreshing together stop onScroll from asking for another page; they
     * are cleared through the static setters.
     */
    private boolean loading;
    private boolean allLoaded;
    private boolean refreshing;
    /**
     * Set by the first back press; later presses are ignored until setPendingExit clears it.
     */
    private boolean pendingExit;
    private boolean closed;
    private OnChannelAddedListener addListener;
    /**
     * One timer per screen, cancelled in onDestroy; a cancelled java.util.Timer cannot schedule
     * again.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_channel_content);
        // A missing channel ends the screen at once, and the overridden finish still returns a
        // result, with a null channel.
        channel = (RssChannelInfo) getIntent().getSerializableExtra("channelInfo");
        position = getIntent().getIntExtra("position", -1);
        if (channel == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(channel.getChannel());
        ((TextView) findViewById(R.id.tvCata)).setText(channel.getCataName());
        coverLayout = findViewById(R.id.flCover);
        coverImage = (ImageView) findViewById(R.id.ivCover);
        coverUrl = ApiUrls.rssChannelCoverUrl(channel.getUuid());
        findViewById(R.id.btnBack).setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        loadingView = findViewById(R.id.pbLoading);

        // The list is built in code and shown as the only page of the ViewPager. Its footer
        // spinner starts hidden and shows only while a later page loads.
        listView = new PullToRefreshListView(this);
        loadingFooter = new ProgressBar(this);
        loadingFooter.setVisibility(View.GONE);
        // The footer is added before setAdapter, as older ListView versions require; isSelectable
        // false keeps taps on the spinner from acting as an item tap.
        listView.addFooterView(loadingFooter, null, false);
        adapter = new ItemAdapter(this);
        // A tapped row opens its article link in WebViewerActivity through openItem.
        adapter.itemListener = new ItemListener() {
            @Override
            public void onItemClick(RssChannelItemInfo item, int position) {
                openItem(item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        viewPager = (ViewPager) findViewById(R.id.vpContent);
        viewPager.setAdapter(new ContentPagerAdapter(listView));
        viewPager.setOnPageChangeListener(this);
        // The detector is fed every touch in dispatchTouchEvent; RssActivityRefresher decides what
        // the gestures do.
        gestureDetector = new GestureDetector(this, new RssActivityRefresher(this, this));

        Account account = AccountManager.getInstance().getCurrentAccount();
        // Subscribed if the incoming state is already 2 or ChannelDao holds this uuid for the
        // current account's fid and uid. In the second case the state is then set to 2, so the
        // channel returned by finish agrees with the check.
        added = channel.getAddState() == 2
                || ChannelDao.getInstance(this).contains(channel.getUuid(), account.getFid(), account.getUid());
        if (added) {
            channel.setAddState(2);
        }
        showAddState();
        // A subscribed channel is refreshed once the list has been laid out (post). Otherwise the
        // first page loads at once behind the full-screen spinner.
        if (added) {
            listView.post(new RssContentRefreshRunnable(this));
        } else {
            loadFirstPage();
        }
    }

    /** Shows the article's page. */
    private void openItem(RssChannelItemInfo item) {
        Intent intent = new Intent(this, WebViewerActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("url", item.getLink());
        startActivity(intent);
    }

    private void showAddState() {
        addButton.setText(added ? R.string.rss_added : R.string.rss_add);
        addButton.setEnabled(!added);
    }

    /** Lets the user choose the folder the channel goes in; the choice comes back to addToFolder. */
    private void chooseFolder() {
        FolderMoveTask dialog = new FolderMoveTask(this, false, false, null, 0);
        dialog.setChoiceListener(new RssResourceAddedCallback(this));
        dialog.show();
    }

    /**
     * Builds the subscription record from the channel and the current account, stamping lastUpdate
     * with the current time and storing the episode as text. Returns what ChannelDao.add reports;
     * addToFolder stops when this is false.
     */
    private boolean saveChannel() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        RssCollectionsInfo info = new RssCollectionsInfo();
        info.setSiteId(channel.getUuid());
        info.setUnitId(account.getFid());
        info.setOwner(account.getUid());
        info.setSiteName(channel.getChannel());
        info.setCateId(channel.getCataId());
        info.setCateName(channel.getCataName());
        info.setCover(channel.getImgUrl());
        info.setLogoUrl(channel.getLogoUrl());
        info.setResourceType(channel.getResourceType());
        info.setAudioEpisode(String.valueOf(channel.getEpisode()));
        info.setLastUpdate(System.currentTimeMillis());
        return ChannelDao.getInstance(this).add(info);
    }

    private void loadFirstPage() {
        // Restarts paging at page 1, with no token and more pages assumed possible; the flags set
        // here are cleared by the task callbacks.
        currentPage = 1;
        token = null;
        loading = true;
        allLoaded = false;
        loadingView.setVisibility(View.VISIBLE);
        // Online, the first page comes from the network; offline, it comes from the cached copy.
        if (NetworkUtils2.isConnected(this)) {
            loadPage(new RssFirstPageLoadTask(this));
        } else {
            loadPage(new RssCachedPageLoadTask(this));
        }
    }

    private void loadNextPage() {
        // The counter rises before the request so the URL asks for the next page; onLoadFailed
        // takes it back if that load fails.
        currentPage++;
        loading = true;
        loadingFooter.setVisibility(View.VISIBLE);
        boolean online = NetworkUtils2.isConnected(this);
        // A subscribed channel may already show some of the page's articles, so they are merged.
        if (added) {
            loadPage(online ? new RssOnlinePageLoadTask(this) : new RssPageLoadTask(this));
        } else {
            loadPage(online ? new RssItemsLoadMoreTask(this) : new RssItemsLoadTask(this));
        }
    }

    private void loadPage(TaskCallback callback) {
        // A fresh task for every request, since each page gets its own callback. The URL carries
        // the uuid, currentPage and the current token.
        ItemPageTask task = new ItemPageTask();
        task.setCallback(callback);
        task.start(ApiUrls.rssChannelContentUrl(channel.getUuid(), currentPage, token));
    }

    private File cacheFile(String url) {
        File dir = new File(getCacheDir(), "rss");
        dir.mkdirs();
        // Names the file by the hex of url.hashCode(), so a hash of -1 gives "ffffffff". The
        // directory is created on each call; mkdirs just returns false when it already exists.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture detector first, even those the list or pager goes on to
        // consume; normal dispatch then continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAdd) {
            chooseFolder();
        } else if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as refreshContent.
        refreshContent(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when the last row, footer included, is on screen: first 5 plus
        // visible 6 against a total of 11 triggers. Nothing happens while a load or refresh runs,
        // after allLoaded is set, or while the adapter is empty, so page 1 is never requested from
        // here.
        if (!loading && !allLoaded && !refreshing && adapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // Presses arriving while pendingExit is true are ignored. RssAutoRefreshTask runs after
        // EXIT_DELAY on the timer's own thread unless onDestroy cancels it first.
        if (pendingExit) {
            return;
        }
        pendingExit = true;
        timer.schedule(new RssAutoRefreshTask(this), EXIT_DELAY);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every close, including the early one for a missing channel, reports RESULT_OK with the
        // subscription state, the caller's position and the channel.
        Intent data = new Intent();
        data.putExtra("isAdded", added);
        data.putExtra("position", position);
        data.putExtra("channelInfo", channel);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // isClosed reports true from here on, and cancelling the timer drops any task still
        // waiting.
        closed = true;
        timer.cancel();
        super.onDestroy();
    }

    public void setOnChannelAddedListener(OnChannelAddedListener addListener) {
        this.addListener = addListener;
    }

    /**
     * The static accessors and setters below take the activity as a parameter and give code
     * outside this class access to its private state.
     */
    public static Context getActivityContext(RssChannelContentActivity activity) {
        return activity;
    }

    public static RssChannelInfo getChannel(RssChannelContentActivity activity) {
        return activity.channel;
    }

    public static String getCoverUrl(RssChannelContentActivity activity) {
        return activity.coverUrl;
    }

    public static View getCoverLayout(RssChannelContentActivity activity) {
        return activity.coverLayout;
    }

    public static ImageView getCoverImage(RssChannelContentActivity activity) {
        return activity.coverImage;
    }

    public static PullToRefreshListView getListView(RssChannelContentActivity activity) {
        return activity.listView;
    }

    public static ItemAdapter getAdapter(RssChannelContentActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(RssChannelContentActivity activity) {
        return activity.loadingView;
    }

    public static View getLoadingFooter(RssChannelContentActivity activity) {
        return activity.loadingFooter;
    }

    public static ViewPager getViewPager(RssChannelContentActivity activity) {
        return activity.viewPager;
    }

    public static OnChannelAddedListener getAddListener(RssChannelContentActivity activity) {
        return activity.addListener;
    }

    public static int getCurrentPage(RssChannelContentActivity activity) {
        return activity.currentPage;
    }

    public static boolean isClosed(RssChannelContentActivity activity) {
        // True after onDestroy or once finishing has begun, so work that arrives late can avoid
        // touching the views.
        return activity.closed || activity.isFinishing();
    }

    public static void setLoading(RssChannelContentActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static void setAllLoaded(RssChannelContentActivity activity, boolean allLoaded) {
        activity.allLoaded = allLoaded;
    }

    public static void setRefreshing(RssChannelContentActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    public static void setPendingExit(RssChannelContentActivity activity, boolean pendingExit) {
        activity.pendingExit = pendingExit;
    }

    public static void setToken(RssChannelContentActivity activity, String token) {
        activity.token = token;
    }

    public static void setAdded(RssChannelContentActivity activity, boolean added) {
        // The button is redrawn at once so its text and enabled state follow the new value.
        activity.added = added;
        activity.showAddState();
    }

    /** The page that failed is asked for again by the next scroll to the end. */
    public static void onLoadFailed(RssChannelContentActivity activity) {
        // If page 3 fails, currentPage drops back to 2, so the next scroll to the end asks for
        // page 3 again. The counter never goes below 1.
        if (activity.currentPage > 1) {
            activity.currentPage--;
        }
    }

    public static void goBack(RssChannelContentActivity activity) {
        activity.onBackPressed();
    }

    /** Loads the first page again, replacing the list when articles arrive. */
    public static void refreshContent(RssChannelContentActivity activity) {
        // Same reset as loadFirstPage, without the full-screen spinner. refreshing also keeps
        // onScroll from loading a later page until the callback clears it.
        activity.refreshing = true;
        activity.loading = true;
        activity.allLoaded = false;
        activity.currentPage = 1;
        activity.token = null;
        // Subscribed channels refresh through RssItemsRefreshTask, others through
        // RssOnlineLoadCallback.
        if (activity.added) {
            activity.loadPage(new RssItemsRefreshTask(activity));
        } else {
            activity.loadPage(new RssOnlineLoadCallback(activity));
        }
    }

    /** Shows the channel's cover, from the copy kept on disk when there is one. */
    public static void loadCover(RssChannelContentActivity activity, String url) {
        // A saved copy is decoded directly. Otherwise ImageLoader shows the image, and
        // RssImageCacheListener is given the file path to save it under.
        File file = activity.cacheFile(url);
        if (file.exists()) {
            activity.coverImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            ImageLoader.getInstance().displayImage(url, activity.coverImage, null,
                    new RssImageCacheListener(activity, file.getAbsolutePath()), null);
        }
        // The 300 ms fade-in from transparent runs only while the cover layout is not yet visible;
        // RssContentAnimationListener receives the animation's events.
        if (activity.coverLayout.getVisibility() != View.VISIBLE) {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            animation.setAnimationListener(new RssContentAnimationListener(activity));
            activity.coverLayout.startAnimation(animation);
        }
    }

    /** Subscribes the channel, the folder with this id having been chosen for it. */
    public static void addToFolder(RssChannelContentActivity activity, long id) {
        if (activity.saveChannel()) {
            // onPostExecute is called directly here with null, with no background step first;
            // nothing happens when saving failed.
            new RssAddItemTask(activity, id).onPostExecute(null);
        }
    }

    public static void addItem(RssChannelContentActivity activity, List<RssChannelItemInfo> items, Object value) {
        // Values that are not articles are dropped without notice.
        if (value instanceof RssChannelItemInfo) {
            items.add((RssChannelItemInfo) value);
        }
    }

    /** Adds value unless the list or the page collected so far already holds the same article. */
    public static void mergeItem(RssChannelContentActivity activity, List<RssChannelItemInfo> items, Object value) {
        if (!(value instanceof RssChannelItemInfo)) {
            return;
        }
        RssChannelItemInfo item = (RssChannelItemInfo) value;
        // An article is skipped if it is already in the page being collected or already shown;
        // both checks go through sameItem.
        if (!contains(items, item) && !activity.adapter.contains(item)) {
            items.add(item);
        }
    }

    public static void addItems(RssChannelContentActivity activity, List<RssChannelItemInfo> items) {
        // Appends the whole page as it is, with no duplicate check.
        activity.adapter.addAll(items);
    }

    public static void mergeItems(RssChannelContentActivity activity, List<RssChannelItemInfo> items) {
        // Each check scans the whole adapter, so merging n items into m shown rows costs about n
        // times m comparisons.
        for (RssChannelItemInfo item : items) {
            if (!activity.adapter.contains(item)) {
                activity.adapter.add(item);
            }
        }
    }

    public static void clearItems(RssChannelContentActivity activity) {
        activity.adapter.clear();
    }

    private static boolean contains(List<RssChannelItemInfo> items, RssChannelItemInfo item) {
        for (RssChannelItemInfo other : items) {
            if (sameItem(other, item)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameItem(RssChannelItemInfo a, RssChannelItemInfo b) {
        // Matching uses the id when a has one, and the link otherwise. If a has id "x" and b has a
        // null id, they do not match; if a has neither id nor link, it never matches.
        if (a.getId() != null) {
            return a.getId().equals(b.getId());
        }
        return a.getLink() != null && a.getLink().equals(b.getLink());
    }

    /** Loads one page of the channel's articles (the url in params[0]). */
    private static class ItemPageTask extends MyAsyncTask<String, RssChannelItemInfo, PagingState> {
        @Override
        protected PagingState doInBackground(String... params) {
            List<RssChannelItemInfo> items = new ArrayList<>();
            PagingState state = RssRepository.loadItemPage(params[0], items);
            for (RssChannelItemInfo item : items) {
                publishProgress(item);
            }
            return state;
        }
    }

    /** The one page of the pager: the article list. */
    private static class ContentPagerAdapter extends PagerAdapter {
        /**
         * The single view this pager ever shows.
         */
        private final View page;

        ContentPagerAdapter(View page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The list is added on creation and removed in destroyItem, so the same view is never
            // attached to two parents at once.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Told which article row was tapped. */
    public interface ItemListener {
        void onItemClick(RssChannelItemInfo item, int position);
    }

    /** The articles: title, summary and picture, the picture kept on disk once loaded. */
    public static class ItemAdapter extends ArrayAdapter<RssChannelItemInfo> {
        private final RssChannelContentActivity activity;
        /**
         * Cover URLs already requested, so a missing picture is asked for only once even as rows
         * rebind; reset clears it along with the rows.
         */
        private final Set<String> requested = new HashSet<>();
        private ItemListener itemListener;

        ItemAdapter(RssChannelContentActivity activity) {
            super(activity, 0, new ArrayList<RssChannelItemInfo>());
            this.activity = activity;
        }

        public static ItemListener getItemListener(ItemAdapter adapter) {
            return adapter.itemListener;
        }

        /** Empties the list before a first page is shown. */
        public void reset() {
            requested.clear();
            clear();
        }

        /**
         * Linear scan over the shown rows using sameItem.
         */
        public boolean contains(RssChannelItemInfo item) {
            for (int i = 0; i < getCount(); i++) {
                if (sameItem(getItem(i), item)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_rss_channel_content, parent, false);
            }
            RssChannelItemInfo item = getItem(position);
            // A new listener on every bind, because a recycled row must report its current article
            // and position.
            view.setOnClickListener(new RssItemClickListener(this, item, position));
            ((TextView) view.findViewById(R.id.tvItemTitle)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tvItemDescription)).setText(item.getDescription());
            ImageView imageView = (ImageView) view.findViewById(R.id.ivItemImage);
            String cover = item.getCover();
            // A null or empty cover hides the picture, and the row still shows its title and
            // description.
            if (cover == null || cover.length() == 0) {
                imageView.setVisibility(View.GONE);
                return view;
            }
            imageView.setVisibility(View.VISIBLE);
            File file = activity.cacheFile(cover);
            if (file.exists()) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                // Cleared so a recycled row does not keep the previous article's picture. The
                // download starts only on the first request for this URL, and RssImageSaveListener
                // gets the file path to save to.
                imageView.setImageDrawable(null);
                if (requested.add(cover)) {
                    ImageLoader.getInstance().loadImage(cover, new RssImageSaveListener(activity, file.getAbsolutePath()));
                }
            }
            return view;
        }
    }
}
