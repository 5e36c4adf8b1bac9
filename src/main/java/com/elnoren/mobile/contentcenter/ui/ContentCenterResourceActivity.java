/*
 * Shows a url's resources and lets catalog pages be pushed over it. Each page is a view on
 * pageStack, and its ResourcePageHolder is kept both in the page's tag and in its list view's tag.
 * The first page loads through backCallback at once; further pages load from onScroll when the
 * last row shows and the holder's canLoadMore is false. Push and pop go through animateTransition,
 * which the animating flag gates. removePage takes a popped page off the stack and binds
 * backCallback to the page now on top. Loaded items come in through updateProgress, and
 * resetPageState and applyPageCount finish a page.
 */
package com.elnoren.mobile.contentcenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.fanzhou.widget.GestureRelativeLayout;

import java.io.File;
import java.util.ArrayList;

import app.api.urls.ApiUrls;
import app.common.file.FileUtils2;
import app.image.loader.ImageLoader;
import app.contentcenter.CataListListener;
import app.contentcenter.ResourceLoadTask;
import app.contentcenter.subscribe.ContentCenterBackHandler;
import app.contentcenter.subscribe.CoverImageListener;
import app.contentcenter.subscribe.LoadMoreCallback;
import app.contentcenter.subscribe.NotifyAdapterRunnable;
import app.contentcenter.subscribe.RemoveViewRunnable2;
import app.contentcenter.subscribe.ResourceAnimationListener;
import app.contentcenter.subscribe.ResourceFirstPageTask;
import app.contentcenter.subscribe.ResourceMorePageTask;
import app.contentcenter.subscribe.RssChannelAdapter;
import app.contentcenter.subscribe.ViewRemovalAnimationListener;
import rss.task.data.ChannelDao;

/**
 * The resources at a url ("url", titled "title", of type "resType"), page by page: the first page
 * loads when the screen opens, the next when the list is scrolled to its end, and a tap opens the
 * resource's content. Pages pushed over it slide in and are popped by back or a swipe right.
 */
public class ContentCenterResourceActivity extends BaseActivity implements AbsListView.OnScrollListener {

    public GestureRelativeLayout contentLayout;
    /**
     * The bottom entry is the root page added in onCreate. Back never pops it, so after onCreate
     * the list always holds at least one view.
     */
    public ArrayList<View> pageStack = new ArrayList<View>();
    /**
     * Bound to the top page's holder: it is replaced when a page is pushed and again in
     * removePage.
     */
    public CataListListener backCallback;
    /**
     * While this is set, openCatalog and animateTransition do nothing and back skips cancelLoad;
     * removePage clears it.
     */
    public boolean animating;
    public String url;
    public String title;
    public int resType;
    public Animation slideInRight;
    public Animation slideOutRight;

    /** The views and the paging of one list page. */
    public static class ResourcePageHolder {
        public String cataId;
        public TextView titleView;
        public ListView listView;
        public View loadingView;
        public View footerView;
        public RelativeLayout footerMore;
        public RssChannelAdapter adapter;
        public ResourceLoadTask loader;
        public int page = 1;
        public int count = 20;
        /**
         * Number of the last page requested. onScroll adds one before each further fetch, so the
         * first fetch from a scroll asks for page 2.
         */
        public int lastPage = 1;
        public int loadedSize;
        /**
         * Starts true, so onScroll fetches nothing until it is set to false.
         */
        public boolean canLoadMore = true;
        public String token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_center_main);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        resType = getIntent().getIntExtra("resType", 0);
        contentLayout = (GestureRelativeLayout) findViewById(R.id.subscriptionContentConter);
        contentLayout.setGestureDetector(new GestureDetector(this, new ContentCenterBackHandler(this, this)));
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View root = findViewById(R.id.llContentCenter);
        pageStack.add(root);
        // A null cataId marks the root page: it gets pbContentWait, and buildPageUrl falls back to
        // the screen's own url.
        ResourcePageHolder holder = bindPage(root, null);
        holder.titleView.setText(title);
        backCallback = new LoadMoreCallback(this, holder);
        holder.loader.setListener(new ResourceFirstPageTask(this, holder));
        // The first page starts loading through the callback bound to the root holder, using the
        // first-page listener set just above.
        backCallback.loadMore();
    }

    private ResourcePageHolder bindPage(View page, String cataId) {
        final ResourcePageHolder holder = new ResourcePageHolder();
        holder.cataId = cataId;
        holder.titleView = (TextView) page.findViewById(R.id.tvTitle);
        holder.listView = (ListView) page.findViewById(R.id.lvContent);
        // The root layout and the catalog layout have different spinner ids.
        holder.loadingView = page.findViewById(cataId == null ? R.id.pbContentWait : R.id.pbSubContentWait);
        holder.footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_more, null);
        holder.footerMore = (RelativeLayout) holder.footerView.findViewById(R.id.rlWaitMore);
        // Only the footer's waiting row is used here; its button stays hidden.
        holder.footerView.findViewById(R.id.btnMore).setVisibility(View.GONE);
        holder.listView.addFooterView(holder.footerView);
        holder.adapter = new RssChannelAdapter(this, new ArrayList<RssChannelInfo>());
        holder.adapter.setSubscribeManager(ChannelDao.getInstance(this));
        holder.listView.setAdapter(holder.adapter);
        // The tag lets the shared onScroll find which page's list scrolled.
        holder.listView.setTag(holder);
        holder.listView.setOnScrollListener(this);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position getCount(), so taps on it are ignored. There is
                // no header, so list positions and adapter positions match.
                if (position < holder.adapter.getCount()) {
                    Intent intent = new Intent(ContentCenterResourceActivity.this, RssChannelContentActivity.class);
                    intent.putExtra("channelInfo", (RssChannelInfo) holder.adapter.getItem(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        holder.loader = new ResourceLoadTask(this);
        holder.loader.setResourceManager(ChannelDao.getInstance(this));
        // removePage reads the holder back from the page's tag.
        page.setTag(holder);
        return holder;
    }

    /** Pushes the page of a catalog's resources; it loads once it has slid in. */
    public void openCatalog(String cataId, String cataTitle) {
        // A push made while a page is still sliding is dropped, not queued.
        if (animating) {
            return;
        }
        View page = LayoutInflater.from(this).inflate(R.layout.content_center_sublist, null);
        ResourcePageHolder holder = bindPage(page, cataId);
        holder.titleView.setText(cataTitle);
        holder.loader.setListener(new ResourceFirstPageTask(this, holder));
        // Back and load-more now act on the new page.
        backCallback = new LoadMoreCallback(this, holder);
        contentLayout.addView(page);
        pageStack.add(page);
        animateTransition(this, true);
    }

    @Override
    public void onBackPressed() {
        if (pageStack.size() > 1) {
            // Only cancel when no slide is running; animateTransition ignores the call during a
            // slide anyway.
            if (backCallback != null && !animating) {
                backCallback.cancelLoad();
            }
            animateTransition(this, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ResourcePageHolder holder = (ResourcePageHolder) view.getTag();
        // totalItemCount includes the footer, so 1 means the list is empty. The sum equals the
        // total only when the last row is on screen; for example, rows 10 to 19 of 20 give 10 + 10
        // = 20.
        if (holder == null || totalItemCount <= 1 || firstVisibleItem + visibleItemCount != totalItemCount) {
            return;
        }
        // canLoadMore is false while more pages wait; it is set before the fetch so one scroll
        // starts one load
        if (!holder.canLoadMore) {
            holder.canLoadMore = true;
            holder.footerMore.setVisibility(View.VISIBLE);
            // lastPage goes from 1 to 2 on the first extra page, and that number goes into the url
            // below.
            holder.lastPage++;
            // Each extra page gets a new loader with the more-page listener instead of the
            // first-page listener.
            holder.loader = new ResourceLoadTask(this);
            holder.loader.setResourceManager(ChannelDao.getInstance(this));
            holder.loader.setListener(new ResourceMorePageTask(this, holder));
            holder.loader.execute(buildPageUrl(this, holder.cataId, holder.lastPage));
        }
    }

    public static ArrayList<View> getPageStack(ContentCenterResourceActivity activity) {
        return activity.pageStack;
    }

    public static CataListListener getBackCallback(ContentCenterResourceActivity activity) {
        return activity.backCallback;
    }

    public static GestureRelativeLayout getContentLayout(ContentCenterResourceActivity activity) {
        return activity.contentLayout;
    }

    /** A catalog's page of resources, or the screen's own url at that page. */
    public static String buildPageUrl(ContentCenterResourceActivity activity, String cataId, int page) {
        if (cataId != null) {
            // A catalog page's url is built from the catalog id, the screen's resType and the page
            // number.
            return ApiUrls.scribeCataResUrl(cataId, activity.resType, page);
        }
        // Page 1 or lower uses the url as given; page 3 adds the query parameter page=3.
        if (page <= 1) {
            return activity.url;
        }
        return Uri.parse(activity.url).buildUpon().appendQueryParameter("page", String.valueOf(page)).build().toString();
    }

    /** A page's load is over (or a cover came): its list is shown again with what it holds. */
    public static void resetPageState(ContentCenterResourceActivity activity, ResourcePageHolder holder) {
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.GONE);
        }
        holder.adapter.notifyDataSetChanged();
    }

    public static void applyPageCount(ContentCenterResourceActivity activity, ResourcePageHolder holder, int count) {
        // Appends to the current title, so "News" with a count of 35 becomes "News (35)"; a second
        // call appends another count.
        holder.titleView.setText(holder.titleView.getText() + " (" + count + ")");
    }

    /** Adds a loaded resource to the page, fetching its cover when none is kept yet. */
    public static void updateProgress(ContentCenterResourceActivity activity, ResourcePageHolder holder, Object item) {
        RssChannelInfo channel = (RssChannelInfo) item;
        holder.adapter.add(channel);
        // The item is added at once, and the redraw is posted to the list's queue.
        holder.listView.post(new NotifyAdapterRunnable(activity, holder));
        String imgUrl = channel.getImgUrl();
        if (imgUrl != null && imgUrl.length() > 0) {
            String path = FileUtils2.getCachePath(imgUrl);
            // A cover whose cache file already exists at path is not fetched again.
            if (!new File(path).exists()) {
                ImageLoader.getInstance().loadImage(imgUrl, new CoverImageListener(activity, path, holder));
            }
        }
    }

    public static void animateTransition(ContentCenterResourceActivity activity, boolean isOpen) {
        if (activity.animating) {
            return;
        }
        // The top of the stack: on open it is the page just pushed, on close it is the page
        // leaving.
        View page = activity.pageStack.get(activity.pageStack.size() - 1);
        if (isOpen) {
            // The animation objects are shared, so each run sets a new listener.
            activity.slideInRight.setAnimationListener(new ResourceAnimationListener(activity));
            page.startAnimation(activity.slideInRight);
        } else {
            // Stops any slide-in still running on the page before the slide-out starts.
            page.clearAnimation();
            activity.slideOutRight.setAnimationListener(new ViewRemovalAnimationListener(activity, page));
            page.startAnimation(activity.slideOutRight);
        }
    }

    public static void removePage(ContentCenterResourceActivity activity, View page) {
        activity.pageStack.remove(page);
        // Clearing the flag lets new pushes and pops through again.
        activity.animating = false;
        // The view leaves the layout in a posted runnable, after the current call has returned.
        activity.contentLayout.post(new RemoveViewRunnable2(activity, page));
        View top = activity.pageStack.get(activity.pageStack.size() - 1);
        // bindPage sets the tag on the root page too, so this cast holds all the way down to the
        // root.
        activity.backCallback = new LoadMoreCallback(activity, (ResourcePageHolder) top.getTag());
    }
}
