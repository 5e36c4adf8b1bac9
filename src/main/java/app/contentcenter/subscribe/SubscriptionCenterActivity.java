/*
 * Activity that browses subscription catalogs and their channels as a stack of sliding pages. The
 * root page lists catalogs loaded by CataLoader. Tapping a catalog inflates a channel page, pushes
 * it on pageStack and slides it in, and when that animation ends the back callback starts a
 * ResourceLoadTask that fills the page with channels. Scrolling to the end of a channel list can
 * fetch further pages, and back press or a right swipe closes the top page. A bound
 * RssCloudService carries out the subscription add and remove requests that come from the channel
 * adapter.
 */
package app.contentcenter.subscribe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animation.AnimationAdapter;
import app.api.urls.ApiUrls;
import app.api.urls.ApiUrls2;
import com.elnoren.core.BaseActivity;
import app.common.file.FileUtils2;
import app.common.task.BaseAsyncTask;
import app.main.graphics.BitmapUtils;
import app.common.util.CommonUtils2;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.SwipeGestureListener;
import app.common.util.ToastUtils2;
import app.contentcenter.CataListListener;
import app.contentcenter.CataLoader;
import app.contentcenter.ResourceLoadTask;
import app.image.loader.ImageLoader;
import app.common.image.loader.ImageLoadingListener2;
import rss.task.PagingState;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCloudService;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.widget.GestureRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SubscriptionCenterActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        GestureDetector.OnGestureListener, ServiceConnection, RssChannelAdapter.ChannelActionListener {

    public final static int PAGE_SIZE = 50;
    /**
     * Minimum rightward travel in pixels and minimum sideways speed in pixels per second for
     * onFling to treat a gesture as back.
     */
    public final static int FLING_THRESHOLD = 50;

    public View rootView;
    public GestureRelativeLayout gestureLayout;
    public TextView titleView;
    public ListView listView;
    public View loadingView;
    public ImageView doneButton;

    public RssCataAdapter adapter;
    public RssChannelAdapter channelAdapter;
    /**
     * True while a page open or close animation runs. animateTransition drops requests while it is
     * set, and onBackPressed then skips cancelling the load.
     */
    public boolean animating;

    public ChannelDao resourceManager;

    public Animation slideInRight;
    public Animation slideOutRight;
    public Animation scaleInLeft;
    public Animation scaleOutLeft;

    public CataLoader dataLoader;
    /**
     * Views of the open pages, root first, with the last entry being the top page. Each page
     * pushed by addPage carries its PageHolder as its tag; onCreate pushes the root view without
     * setting one.
     */
    public ArrayList<View> pageStack;
    public List<RssCataInfo> catalogs;
    public List<RssChannelInfo> channels;
    /**
     * The catalog last tapped on the root page. Its URL, cataId and resource type drive every
     * channel load.
     */
    public RssCataInfo currentCatalog;
    /**
     * Listener for the most recently opened channel page. The end of the open animation calls its
     * loadMore, and onBackPressed calls its cancelLoad.
     */
    public CataListListener backCallback;
    public Context context;

    public GestureDetector gestureDetector;
    /**
     * Together with a single-page stack, this routes every touch to gestureDetector in
     * dispatchTouchEvent.
     */
    public boolean swipeBackEnabled;

    /**
     * Binder from RssCloudService, null until onServiceConnected runs. Subscription changes made
     * before then do not reach the service.
     */
    public RssCloudService.CloudBinder cloudService;
    public final int startIndex = 0;
    public int currentPage = 1;
    public final String TAG = SubscriptionCenterActivity.class.getSimpleName();

    /**
     * Must run after setContentView, since each lookup searches the inflated content_center_main
     * layout.
     */
    private void injectViews() {
        gestureLayout = (GestureRelativeLayout) findViewById(R.id.subscriptionContentConter);
        rootView = findViewById(R.id.llContentCenter);
        titleView = (TextView) findViewById(R.id.tvTitle);
        listView = (ListView) findViewById(R.id.lvContent);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        loadingView = findViewById(R.id.pbContentWait);
    }

    /**
     * Scroll listener for the root catalog list. Both callbacks are empty, so scrolling the
     * catalogs starts no paging.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    /**
     * Only catalogs of resource type 5 fetch further pages. For other types, or with no catalog
     * chosen, nothing loads, and the canLoadMore that onScroll just set stays true, so later
     * scrolls start nothing either.
     */
    private void triggerLoadMore(PageHolder holder) {
        if (currentCatalog != null && currentCatalog.getResourceType() == 5) {
            loadMoreResources(holder);
        }

    }

    /**
     * Scroll listener for channel pages, whose list view tag holds the PageHolder. It acts only
     * when there is more than one row, and either the list has scrolled past the first row or the
     * row count minus the footer equals loadedCount. The last row must also be visible.
     * canLoadMore serves as a busy mark: when it is false it is set true before triggerLoadMore,
     * so repeated scroll callbacks start one load. Example: 21 rows, first visible 12 and 9
     * visible gives 12+9 = 21, which reaches the end.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PageHolder holder = (PageHolder) view.getTag();

        if (totalItemCount > 1 && (firstVisibleItem > 0 || totalItemCount - 1 == holder.loadedCount)) {

            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                if (!holder.canLoadMore) {
                    holder.canLoadMore = true;
                    triggerLoadMore(holder);
                }

            }
        }
    }

    /**
     * Per-page view references and paging state. It is stored as the tag of both the page view and
     * its list view so listeners can find it.
     */
    class PageHolder {
        public TextView titleView;
        public ListView listView;
        public View loadingView;
        public RelativeLayout footerMore;
        public Button addLibraryButton;

        /**
         * Item count from the last PagingState, compared with the list's row count in onScroll.
         */
        public int loadedCount;
        public View footerView;

        // The flag for finishing load task
        public boolean finished = false;

        // The page number
        public int pageNumber = 1;

        /**
         * True means onScroll must not start a load. Completion handlers set it false when the
         * server reports more pages than pageNumber, and resetPageState sets it true.
         */
        public boolean canLoadMore = true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Treats a fling as back when it moved more than 50 px to the right, sped sideways faster than
     * 50 px/s, and went further right than up or down. Example: start (10,100), end (90,120),
     * velocityX 300 gives dx 80 > 50, 300 > 50 and 80 > 20, so onBackPressed runs. A null start or
     * end event is ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (pageStack.size() > 0 && e1 != null && e2 != null) {
            boolean isHorizontal = (e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) ? true : false;
            if ((e2.getX() - e1.getX()) > FLING_THRESHOLD && Math.abs(velocityX) > FLING_THRESHOLD && isHorizontal) {
                onBackPressed();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * With only the root page on the stack and swipeBackEnabled set, every touch also goes to
     * gestureDetector. The detector's return value is ignored, so normal dispatch to the views
     * still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled && pageStack.size() == 1) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the result of NewsContentActivity, which is started with request code 0. If the
     * channel was added there, the matching row gets add state 2. The row is found by the returned
     * position, or, when there is no position, by the returned channel's uuid. The adapter is then
     * put in edit mode and redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && data != null) {
            boolean isAdded = data.getBooleanExtra("isAdded", false);
            int postion = data.getIntExtra("position", -1);
            RssChannelInfo channel = (RssChannelInfo) data.getParcelableExtra("channelInfo");

            if (isAdded) {
                // A position of -1 means the extra was absent, so the uuid search is used instead.
                if (postion > -1) {
                    channels.get(postion).setAddState(2);
                } else {
                    if (channel != null) {
                        String uuid = channel.getUuid();
                        for (int i = 0; i < channels.size(); i++) {
                            RssChannelInfo tmpC = channels.get(i);
                            // Identity is checked first, then equals, so equal uuid strings match
                            // even when they are different objects; only the first match is
                            // marked.
                            if (tmpC.getUuid() == uuid || tmpC.getUuid().equals(uuid)) {
                                tmpC.setAddState(2);
                                break;
                            }
                        }
                    }
                }
                channelAdapter.setEditMode(true);
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With a channel page open, this cancels the current load unless an animation is running, then
     * slides the top page out. On the root page the activity closes with the slide_out_bottom exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (pageStack.size() > 1) {
            if (backCallback != null && !animating) {
                backCallback.cancelLoad();
            }
            animateTransition(false);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler so the instrumentation sees each click.
        // The done button closes the activity the same way back does on the root page.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnDone:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The order of steps matters: the layout is set before views are looked up, animations are
        // loaded before any page can open, and the root view is pushed first so it sits at index 0
        // of pageStack.
        setContentView(R.layout.content_center_main);

        context = this;

        injectViews();
        resourceManager = ChannelDao.getInstance(this.getApplicationContext());

        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        scaleInLeft = AnimationUtils.loadAnimation(this, R.anim.scale_in_left);
        scaleOutLeft = AnimationUtils.loadAnimation(this, R.anim.scale_out_left);

        titleView.setText("内容中心");
        doneButton.setOnClickListener(this);

        pageStack = new ArrayList<View>();
        pageStack.add(rootView);

        catalogs = new ArrayList<RssCataInfo>();
        adapter = new RssCataAdapter(this, catalogs);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener());
        listView.setOnItemClickListener(new CataItemClickListener());
        // The listener for this detector is CataLimitHandler, not this activity's own
        // GestureDetector callbacks. The same detector is also fed from dispatchTouchEvent.
        gestureDetector = new GestureDetector(this, new CataLimitHandler(this));
        gestureLayout.setGestureDetector(gestureDetector);

        dataLoader = new CataLoader(this);
        dataLoader.setListener(new CataLoadTask());
        dataLoader.execute();
        Intent intent = new Intent(this, RssCloudService.class);
        // Binding with flag 0 does not create the service, so onServiceConnected fires only once
        // RssCloudService is running.
        bindService(intent, this, 0);
    }

    /**
     * A right swipe on the gesture layout closes the top page only when a channel page is open.
     * The base class result is returned either way.
     */
    private class CataLimitHandler extends SwipeGestureListener {

        public CataLimitHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onSwipeRight() {
            if (pageStack.size() > 1) {
                animateTransition(false);
            }
            return super.onSwipeRight();
        }
    }

    private class CataItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped catalog becomes currentCatalog before the page opens, because the channel
            // loads started later read its URL, cataId and type.
            RssCataInfo cataInfo = catalogs.get(position);
            currentCatalog = cataInfo;
            PageHolder holder = openChannelPage(currentCatalog.getDisplayType());
            openResourcePage(holder);
        }
    }

    /**
     * Each opened page replaces channels and channelAdapter with fresh ones, so these fields back
     * only the newest page. addPage inflates and pushes the page before the adapter is attached.
     */
    private PageHolder openChannelPage(int displayType) {
        channels = new ArrayList<RssChannelInfo>();
        channelAdapter = new RssChannelAdapter(context, channels);
        channelAdapter.setDisplayType(displayType);
        channelAdapter.setSubscribeManager(resourceManager);
        channelAdapter.setActionListener(this);

        PageHolder holder = addPage();
        holder.listView.setAdapter(channelAdapter);
        holder.listView.setOnItemClickListener(new ChannelItemClickListener());

        return holder;
    }

    private class ChannelItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RssChannelInfo channel = null;
            channel = (RssChannelInfo) channelAdapter.getItem(position);

            if (channel == null) {
                return;
            }

            // The shared news state is cleared and then set to this channel before
            // NewsContentActivity starts. The position is sent along so that a returned position
            // can mark the same row in onActivityResult.
            NewsContentUtils.clearNewsData();

            NewsContentUtils.setCurrentChannel(channel);

            Intent intent = new Intent(context, NewsContentActivity.class);
            intent.putExtra("position", position);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }

    /**
     * Listener for the catalog loader. Each progress item is one catalog, appended and shown at
     * once, and completion hides the root spinner.
     */
    private class CataLoadTask extends BaseAsyncTask {

        @Override
        public void onUpdateProgress(Object updateData) {
            catalogs.add((RssCataInfo) updateData);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(Object result) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the tag of the last page in pageStack. On the root page this is whatever tag the
     * root view holds, since onCreate sets none.
     */
    private PageHolder findTopPageHolder() {
        View page = pageStack.get(pageStack.size() - 1);
        return (PageHolder) page.getTag();
    }

    /**
     * Cancels any running channel load and prepares a new ResourceLoadTask without starting it. A
     * CataLoadCallback for this page becomes the back callback. The load itself starts only when
     * the open animation ends, through backCallback.loadMore, so the list fills after the slide.
     */
    public void openResourcePage(PageHolder holder) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new ResourceLoadTask(context);
        loadTask.setListener(new CataListLoadTask(holder));
        loadTask.setResourceManager(resourceManager);

        backCallback = new CataLoadCallback(holder);
        animateTransition(true);
    }

    private class CataLoadCallback implements CataListListener {

        private PageHolder holder;

        public CataLoadCallback(PageHolder holder) {
            this.holder = holder;
        }

        @Override
        public void cancelLoad() {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }

        /**
         * Brings the loading view above the list, then runs the shared loadTask with the current
         * catalog's URL. The listener is set again so results go to this callback's page.
         */
        @Override
        public void loadMore() {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.bringToFront();
            loadTask.setListener(new CataListLoadTask(holder));
            loadTask.execute(currentCatalog.getUrl());
        }
    }

    /**
     * The single channel-list task shared by openResourcePage and CataLoadCallback. It is replaced
     * on each page open and cancelled on back.
     */
    public ResourceLoadTask loadTask = null;

    private class CataListLoadTask extends BaseAsyncTask {

        private PageHolder holder;

        public CataListLoadTask(PageHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onPreExecute() {
            // Empties channels and redraws before any item arrives, so the page starts empty; the
            // loading view is raised above the list.
            holder.finished = false;
            channels.clear();
            channelAdapter.notifyDataSetChanged();
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.bringToFront();
        }

        @Override
        public void onUpdateProgress(Object updateData) {
            addChannel(updateData);
        }

        @Override
        public void onPostExecute(Object result) {
            PagingState state = (PagingState) result;
            // A page count above pageNumber clears canLoadMore, so reaching the end can fetch the
            // next page; otherwise the footer is removed. For example, pageCount 3 with pageNumber
            // 1 keeps the footer and allows paging.
            if (state.getPageCount() > holder.pageNumber) {
                holder.canLoadMore = false;
            } else {
                holder.listView.removeFooterView(holder.footerView);
            }
            holder.loadedCount = state.getSize();

            if (holder.loadingView != null) {
                holder.loadingView.setVisibility(View.GONE);
            }
            // finished marks the page's first load as done, and requestFocus returns focus to the
            // list once the loading view is hidden.
            holder.finished = true;
            holder.listView.requestFocus();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils2.onPauseStat(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils2.onResumeStat(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Animates between the top page and the one below it, so at least two pages must be on
     * pageStack, and calls made during an animation are dropped. Opening slides the new page in
     * from the right while the lower page scales out, and the end of that animation calls
     * backCallback.loadMore. Closing slides the top page out while the lower page scales back in,
     * and the end of that animation removes the top page.
     */
    private void animateTransition(boolean isOpen) {
        if (animating) {
            return;
        }

        View page = pageStack.get(pageStack.size() - 1);
        View prevPage = pageStack.get(pageStack.size() - 2);

        if (isOpen) {
            page.setVisibility(View.VISIBLE);
            page.startAnimation(slideInRight);
            // The listener is set after startAnimation. This still works because the animation
            // only begins on the next frame, so onAnimationStart fires and sets animating.
            slideInRight.setAnimationListener(new AnimationAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    if (backCallback != null) {
                        backCallback.loadMore();
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }
            });

            prevPage.startAnimation(scaleOutLeft);
        } else {
            // Clears any unfinished animation on the top page before it slides out.
            page.clearAnimation();

            page.startAnimation(slideOutRight);
            slideOutRight.setAnimationListener(new AnimationAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // animating is cleared in removePageView rather than here.
                    removePageView(page);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }
            });

            prevPage.startAnimation(scaleInLeft);
        }
    }

    /**
     * Posted rather than run inline, so the page leaves gestureLayout after the animation-end
     * callback has returned.
     */
    private class RemoveViewRunnable implements Runnable {

        private View view;

        public RemoveViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            gestureLayout.removeView(view);
        }
    }

    /**
     * Resets the page's paging state so late scroll callbacks start no load. It then posts the
     * view removal, clears animating and drops the page from pageStack at once. The view itself
     * leaves the layout on a later pass of the main loop.
     */
    private void removePageView(View view) {
        PageHolder holder = (PageHolder) view.getTag();
        resetPageState(holder);

        Handler handler = new Handler();
        handler.post(new RemoveViewRunnable(view));
        animating = false;
        pageStack.remove(view);
    }

    /**
     * Inflates a sub-list page and hides the footer spinner and its more button. It attaches the
     * footer and the PageHolder, then adds the page to gestureLayout and pushes it on pageStack.
     * The footer is added before any adapter is set, which older ListView versions require.
     */
    private PageHolder addPage() {
        PageHolder holder = new PageHolder();
        View pageView = LayoutInflater.from(this).inflate(R.layout.content_center_sublist, null);

        holder.titleView = (TextView) pageView.findViewById(R.id.tvTitle);
        holder.listView = (ListView) pageView.findViewById(R.id.lvContent);

        holder.addLibraryButton = (Button) pageView.findViewById(com.fanzhou.R.id.addLibrary);

        holder.loadingView = pageView.findViewById(R.id.pbSubContentWait);
        holder.loadingView.setVisibility(View.VISIBLE);

        holder.footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_more, null);
        holder.footerMore = (RelativeLayout) holder.footerView.findViewById(R.id.rlWaitMore);
        holder.footerMore.setVisibility(View.GONE);

        // Hide the 'more' button on the footer view
        Button moreButton = (Button) holder.footerView.findViewById(R.id.btnMore);
        moreButton.setVisibility(View.GONE);

        holder.listView.addFooterView(holder.footerView);
        // The tag on the list view is how onScroll finds this holder; the tag on the page view is
        // read by removePageView and findTopPageHolder.
        holder.listView.setTag(holder);
        holder.listView.setFooterDividersEnabled(false);
        holder.listView.setOnScrollListener(this);
        pageView.setTag(holder);

        gestureLayout.addView(pageView);
        pageStack.add(pageView);

        return holder;
    }

    /**
     * 上拉刷新
     *
     * @param holder
     */
    public void loadMoreResources(final PageHolder holder) {
        // Shows the footer spinner, then asks for the next page. pageNumber is raised before the
        // URL is built, so a holder on page 1 requests page 2. Resource type 9 uses the fixed
        // CATA_URL; any other type uses scribeCataResUrl with the catalog id, type 5 and the new
        // page number.
        holder.footerMore.setVisibility(View.VISIBLE);
        ResourceLoadTask task = new ResourceLoadTask(context);
        task.setResourceManager(resourceManager);
        task.setListener(new ChannelLoadTask(holder));
        holder.pageNumber++;
        String url = currentCatalog.getResourceType() != 9 ? ApiUrls.scribeCataResUrl(
                currentCatalog.getCataId(), 5, holder.pageNumber) : ApiUrls2.CATA_URL;
        task.execute(url);
    }

    /**
     * Shared loader used to fetch channel covers that are not yet on disk.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    private class ChannelLoadTask extends BaseAsyncTask {

        private PageHolder holder;

        public ChannelLoadTask(PageHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onUpdateProgress(Object updateData) {
            addChannel(updateData);
        }

        @Override
        public void onPostExecute(Object result) {
            PagingState state = (PagingState) result;
            // A page count above pageNumber clears canLoadMore, so the next end-of-list scroll can
            // fetch again. Otherwise canLoadMore stays true from onScroll and paging stops. The
            // footer view is kept; only its spinner is hidden.
            if (state.getPageCount() > holder.pageNumber) {
                holder.canLoadMore = false;
            }
            if (holder.footerMore != null) {
                holder.footerMore.setVisibility(View.GONE);
            }
            holder.loadedCount = state.getSize();
        }
    }

    /**
     * Adds one channel to the adapter. Its cover is downloaded only when the channel has a
     * non-empty image URL and uuid, the cache path for that URL is non-empty, and no file exists
     * there yet, so a cover already on disk is not fetched again.
     */
    private void addChannel(Object item) {
        RssChannelInfo channel = (RssChannelInfo) item;
        channelAdapter.addItem(channel);
        if (channel.getImgUrl() != null && !channel.getImgUrl().equals("") && channel.getUuid() != null
                && !channel.getUuid().equals("")) {
            String path = FileUtils2.getCachePath(channel.getImgUrl());
            if (!StringUtils3.isEmpty(path) && !new File(path).exists()) {
                imageLoader.loadImage(channel.getImgUrl(), new ImageLoadCallback(path));
            }
        }
    }

    /**
     * Saves a downloaded cover to the path given at construction; the url field holds that cache
     * file path. A null bitmap, a failure or a cancel saves nothing.
     */
    private class ImageLoadCallback implements ImageLoadingListener2 {

        private String url;

        public ImageLoadCallback(String url) {
            this.url = url;
        }

        @Override
        public void onStarted(String imageUri, View view) {

        }

        @Override
        public void onComplete(String imageUri, View view, Bitmap bm) {
            if (bm != null) {
                BitmapUtils.saveBitmap(bm, url);
            }
        }

        @Override
        public void onFailed(String imageUri, View view, LoadingException e) {

        }

        @Override
        public void onCancelled(String imageUri, View view) {

        }

    }

    public void resetPageState(PageHolder holder) {
        // Sets canLoadMore true, so onScroll does not start another loadMoreResources call on a
        // popped page.
        holder.canLoadMore = true;
        // Nulling the views makes later completion handlers skip the loading view and the footer
        // spinner, since they check these for null. removePageView calls this method for the page
        // being closed, hence finished is set.
        holder.loadingView = null;

        holder.footerMore = null;
        holder.finished = true;
    }

    /**
     * Returns true and shows the no-network toast when offline, so a caller can both warn the user
     * and stop with one test.
     */
    public boolean showNetworkErrorIfOffline() {
        boolean notOnline = !NetworkUtils2.isNetworkConnected(context);
        if (notOnline) {
            ToastUtils2.showNoNetworkToast(context);
        }

        return notOnline;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Casting to RssCloudService.CloudBinder works only for a local binder from a service
        // running in this process.
        cloudService = (RssCloudService.CloudBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onChannelAddStateChanged(RssChannelInfo item, long channelId) {
        // Sends the add to the cloud service with the current catalog's id. The add state is
        // refreshed through CommonUtils2 even when the service is not bound.
        if (cloudService != null) {
            cloudService.addSubscription(currentCatalog.getCataId(), item.getUuid(), item.getChannel(), item.getResourceType());
        }
        CommonUtils2.refreshAddState(context);
    }

    @Override
    public void onChannelRemoved(RssChannelInfo channel) {
        // Asks the cloud service to remove the subscription, then deletes the channel's cover file
        // if it exists. With no bound service or a null channel nothing happens, including the
        // deletion.
        if (cloudService != null && channel != null) {
            cloudService.removeSubscription(channel.getCataId(), channel.getUuid(), channel.getResourceType());
            String path = FileUtils2.getFilePath(channel.getImgUrl());
            if (!StringUtils3.isBlank(path)) {
                File fil = new File(path);
                if (fil.exists()) {
                    fil.delete();
                }
            }
        }
    }

    /**
     * The static accessors below let helper classes reach this activity's fields and its private
     * methods, such as animateTransition and removePageView.
     */
    public static CataListListener getBackCallback(SubscriptionCenterActivity activity) {
        return activity.backCallback;
    }

    public static List<RssCataInfo> getCatalogs(SubscriptionCenterActivity activity) {
        return activity.catalogs;
    }

    public static RssCataInfo getCurrentCatalog(SubscriptionCenterActivity activity) {
        return activity.currentCatalog;
    }

    public static void setCurrentCatalog(SubscriptionCenterActivity activity, RssCataInfo catalog) {
        activity.currentCatalog = catalog;
    }

    public static PageHolder openChannelPageFor(SubscriptionCenterActivity activity, int displayType) {
        return activity.openChannelPage(displayType);
    }

    public static PageHolder getTopPage(SubscriptionCenterActivity activity) {
        return activity.findTopPageHolder();
    }

    public static RssCataAdapter getAdapter(SubscriptionCenterActivity activity) {
        return activity.adapter;
    }

    public static ArrayList<View> getPageStack(SubscriptionCenterActivity activity) {
        return activity.pageStack;
    }

    public static void animateTransition(SubscriptionCenterActivity activity, boolean isOpen) {
        activity.animateTransition(isOpen);
    }

    public static RssChannelAdapter getChannelAdapter(SubscriptionCenterActivity activity) {
        return activity.channelAdapter;
    }

    /**
     * Adds the channel to the adapter as well as caching its cover, because addChannel does both.
     */
    public static void cacheChannelCover(SubscriptionCenterActivity activity, Object channel) {
        activity.addChannel(channel);
    }

    public static View getLoadingView(SubscriptionCenterActivity activity) {
        return activity.loadingView;
    }

    public static List<RssChannelInfo> getChannels(SubscriptionCenterActivity activity) {
        return activity.channels;
    }

    public static Context getContext(SubscriptionCenterActivity activity) {
        return activity.context;
    }

    public static GestureRelativeLayout getGestureLayout(SubscriptionCenterActivity activity) {
        return activity.gestureLayout;
    }

    public static void removePage(SubscriptionCenterActivity activity, View page) {
        activity.removePageView(page);
    }
}
