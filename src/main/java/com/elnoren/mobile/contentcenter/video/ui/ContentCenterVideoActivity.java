/*
 * Shows a catalog's sub-catalogs on a root page and pushes a channel page for the one chosen. The
 * listeners and callbacks are made by the protected new* factories and work on this screen through
 * the static accessors. setSelectedCata builds the channel page and showPage pushes it, arming a
 * one-shot PageShownListener that starts the first load. onScroll asks for further pages, and
 * popPage together with onViewAnimationEnd takes the page off again. The animating flag gates
 * push, pop and selection, and each page's PageState, kept in its tag, carries its closed and
 * loading flags.
 */
package com.elnoren.mobile.contentcenter.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.fanzhou.widget.GestureRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.task.BaseAsyncTask;
import app.rss.load.CataLoadTask;
import app.rss.load.ChannelLoadTask;
import app.rss.video.listener.CataItemClickListener;
import app.rss.video.listener.CataTaskCallback;
import app.rss.video.listener.ChannelItemClickListener;
import app.rss.video.listener.ChannelPageCallback;
import app.rss.video.listener.ChannelTaskCallback;
import app.rss.video.listener.CoverImageListener;
import app.rss.video.listener.VideoAnimEndListener;
import app.rss.video.listener.VideoAnimListener;
import app.rss.video.listener.VideoBackHandler;
import app.rss.video.listener.VideoLoadCallback;

/**
 * 内容中心的视频栏目："cata"（RssCataInfo）给出栏目；先列出它的分类，点一个分类滑入该分类的频道页
 * （滑入结束后载入，滚到底载入下一页），点频道用视频播放器打开其剧集；返回键或右滑退回分类页。
 */
public class ContentCenterVideoActivity extends FragmentActivity implements AbsListView.OnScrollListener {

    /** Told when a page has slid in. */
    public interface PageShownListener {
        /**
         * The listener showPage installs clears itself after it runs.
         */
        void onPageShown();
    }

    /** The views and paging of one page of the stack. */
    public static class PageState {
        /**
         * Set by popPage. A closed page starts no further load from onScroll or from onPageShown.
         */
        public boolean closed;
        /**
         * While this is true, onScroll starts nothing. A channel page starts with it true, and
         * onScroll sets it but nothing in this class clears it.
         */
        public boolean loading;
        /**
         * onScroll raises this before each further request, so the first scroll asks for page 2.
         */
        public int pageNo = 1;
        public int pageSize;
        public View loadingView;
        public ListView listView;
        public View footerView;
        public RelativeLayout loadMoreLayout;
    }

    public boolean animating;
    private RssCataInfo cata;
    private GestureRelativeLayout pageContainer;
    private final List<View> pageStack = new ArrayList<>();
    private final List<RssCataInfo> cataList = new ArrayList<>();
    /**
     * Replaced by a new list for each channel page, so getChannelList returns the list of the page
     * built last.
     */
    private List<RssChannelInfo> channelList = new ArrayList<>();
    private CataAdapter cataAdapter;
    private ChannelAdapter channelAdapter;
    private RssCataInfo selectedCata;
    private View channelPage;
    private PageState channelState;
    private ChannelLoadTask channelTask;
    /**
     * Built in showPage for the channel page being pushed. onScroll and popPage both call it, so a
     * page must have been shown before either runs.
     */
    private app.mobile.main.content.CataListListener loadCallback;
    private PageShownListener pageShownListener;
    private Animation slideInRight;
    private Animation slideOutRight;
    private Animation scaleInLeft;
    private Animation scaleOutLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cata = (RssCataInfo) getIntent().getSerializableExtra("cata");
        // Without the catalog the screen closes before any layout is set. The return matters
        // because finish does not stop onCreate.
        if (cata == null) {
            finish();
            return;
        }
        setContentView(R.layout.content_center_main);
        pageContainer = (GestureRelativeLayout) findViewById(R.id.subscriptionContentConter);
        ((TextView) findViewById(R.id.tvTitle)).setText(cata.getCataName());
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        scaleInLeft = AnimationUtils.loadAnimation(this, R.anim.scale_in_left);
        scaleOutLeft = AnimationUtils.loadAnimation(this, R.anim.scale_out_left);
        // The root page goes on the stack first; back and popPage never take the stack below one
        // page.
        pageStack.add(findViewById(R.id.llContentCenter));

        PageState cataState = newPageState();
        cataState.listView = (ListView) findViewById(R.id.lvContent);
        cataState.loadingView = findViewById(R.id.pbContentWait);
        // The spinner stays visible while the catalogs load.
        cataState.loadingView.setVisibility(View.VISIBLE);
        cataAdapter = new CataAdapter(this, cataList, cata.getResourceType());
        cataState.listView.setAdapter(cataAdapter);
        cataState.listView.setOnItemClickListener(newCataItemClickListener());
        pageContainer.setGestureDetector(new GestureDetector(this, newBackHandler()));

        CataLoadTask task = new CataLoadTask(this);
        task.setCallback(newCataTaskCallback(cataState));
        // The catalog request uses the same url pattern as the audio screen: MOBILE_LEARN_URL and
        // the path, with cataId as a query parameter.
        task.execute(ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/newspaper/cata", "cataId", cata.getCataId()));
    }

    @Override
    public void onBackPressed() {
        if (pageStack.size() > 1) {
            popPage(this, false);
        } else {
            super.onBackPressed();
        }
    }

    /** A channel page for the selected catalog, with an empty list of its own. */
    private View createChannelPage() {
        // Inflated with the container as parent only to get its layout params; the page joins the
        // container in showPage.
        View page = LayoutInflater.from(this).inflate(R.layout.content_center_sublist, pageContainer, false);
        ((TextView) page.findViewById(R.id.tvTitle)).setText(selectedCata.getCataName());
        page.findViewById(R.id.addLibrary).setVisibility(View.GONE);
        channelState = newPageState();
        // Stops onScroll from fetching before the first page has arrived.
        channelState.loading = true;
        channelState.listView = (ListView) page.findViewById(R.id.lvContent);
        channelState.loadingView = page.findViewById(R.id.pbSubContentWait);
        channelState.loadingView.setVisibility(View.VISIBLE);
        channelState.footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_more, null);
        channelState.loadMoreLayout = (RelativeLayout) channelState.footerView.findViewById(R.id.rlWaitMore);
        // The footer's waiting row is hidden until onScroll starts a further page; the button is
        // never shown.
        channelState.loadMoreLayout.setVisibility(View.GONE);
        ((Button) channelState.footerView.findViewById(R.id.btnMore)).setVisibility(View.GONE);
        channelState.listView.addFooterView(channelState.footerView);
        channelState.listView.setFooterDividersEnabled(false);
        // Each page gets a new list and a new adapter, so the channels of an earlier page do not
        // carry over.
        channelList = new ArrayList<>();
        channelAdapter = new ChannelAdapter(this, channelList);
        channelState.listView.setAdapter(channelAdapter);
        channelState.listView.setOnItemClickListener(newChannelItemClickListener());
        channelState.listView.setOnScrollListener(this);
        // popPage and showPage read the state back from this tag.
        page.setTag(channelState);
        return page;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the current channel list counts. The sum reaching the total means the last row,
        // footer included, is visible; for example, 10 rows plus the footer make 11 items, and
        // rows 3 to 10 with the footer visible give 3 + 8 = 11.
        if (channelState == null || view != channelState.listView || channelState.loading || channelState.closed
                || totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // Set first, so repeated scroll callbacks don't start a second request.
        channelState.loading = true;
        channelState.pageNo++;
        channelState.loadMoreLayout.setVisibility(View.VISIBLE);
        channelTask = new ChannelLoadTask(this);
        // The new task gets the page callback before loadCallback starts the request itself.
        channelTask.setCallback(newChannelPageCallback(channelState));
        loadCallback.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public static class CataAdapter extends ArrayAdapter<RssCataInfo> {
        private final int type;

        CataAdapter(Context context, List<RssCataInfo> items, int type) {
            super(context, android.R.layout.simple_list_item_1, items);
            // Adding items does not refresh the list; callers must call notifyDataSetChanged.
            setNotifyOnChange(false);
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void clearItems() {
            // clear alone does not notify while notify-on-change is off, so clearItems notifies
            // here.
            clear();
            notifyDataSetChanged();
        }

        public void addItem(RssCataInfo item) {
            add(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The root of simple_list_item_1 is a TextView, so the cast holds; the text comes from
            // getCataName rather than from toString.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).getCataName());
            return view;
        }
    }

    public static class ChannelAdapter extends ArrayAdapter<RssChannelInfo> {
        ChannelAdapter(Context context, List<RssChannelInfo> items) {
            super(context, android.R.layout.simple_list_item_1, items);
            setNotifyOnChange(false);
        }

        public void clearItems() {
            clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // The row shows getChannel rather than toString.
            view.setText(getItem(position).getChannel());
            return view;
        }
    }

    // The taken-out listeners and callbacks this screen creates; VideoPage creates its own.

    protected PageState newPageState() {
        // A fresh state: page 1, neither closed nor loading, with no views yet.
        return new PageState();
    }

    protected AdapterView.OnItemClickListener newCataItemClickListener() {
        return new CataItemClickListener(this);
    }

    protected GestureDetector.OnGestureListener newBackHandler() {
        return new VideoBackHandler(this, this);
    }

    protected BaseAsyncTask newCataTaskCallback(PageState state) {
        return new CataTaskCallback(this, state);
    }

    protected AdapterView.OnItemClickListener newChannelItemClickListener() {
        return new ChannelItemClickListener(this);
    }

    protected BaseAsyncTask newChannelPageCallback(PageState state) {
        return new ChannelPageCallback(this, state);
    }

    protected BaseAsyncTask newChannelTaskCallback(PageState state) {
        return new ChannelTaskCallback(this, state);
    }

    protected app.mobile.main.content.CataListListener newLoadCallback(PageState state) {
        return new VideoLoadCallback(this, state);
    }

    protected Animation.AnimationListener newShowAnimListener() {
        return new VideoAnimListener(this);
    }

    protected Animation.AnimationListener newHideAnimListener(View page) {
        return new VideoAnimEndListener(this, page);
    }

    protected Runnable newRemoveViewRunnable(View view) {
        return new app.rss.video.listener.VideoRemoveViewRunnable(this, view);
    }

    protected app.common.image.loader.ImageLoadingListener2 newCoverImageListener(String path) {
        return new CoverImageListener(this, path);
    }

    // Page stack and accessors for the taken-out listeners and callbacks of this screen.

    /** Slides the page in over the top one; its first page of channels loads once it is shown. */
    public static void showPage(final ContentCenterVideoActivity activity, View page) {
        // A push made during a slide is dropped.
        if (activity.animating) {
            return;
        }
        // The old top is taken before the push so that it can scale out behind the new page.
        View previous = activity.pageStack.get(activity.pageStack.size() - 1);
        activity.pageContainer.addView(page);
        activity.pageStack.add(page);
        final PageState state = (PageState) page.getTag();
        activity.channelTask = new ChannelLoadTask(activity);
        activity.channelTask.setCallback(activity.newChannelTaskCallback(state));
        // Replacing loadCallback makes scroll and pop act on this page from now on.
        activity.loadCallback = activity.newLoadCallback(state);
        activity.pageShownListener = new PageShownListener() {
            @Override
            public void onPageShown() {
                // If the page was popped before its slide ended, no load starts.
                if (!state.closed) {
                    activity.loadCallback.onLoadMore();
                }
                // Clearing the field makes the listener one-shot.
                activity.pageShownListener = null;
            }
        };
        activity.slideInRight.setAnimationListener(activity.newShowAnimListener());
        page.startAnimation(activity.slideInRight);
        // Both animations start together: the new page slides in while the old one scales out.
        previous.startAnimation(activity.scaleOutLeft);
    }

    /** Takes the top page off, sliding it out unless immediately is set. */
    public static void popPage(ContentCenterVideoActivity activity, boolean immediately) {
        // The root page can't be popped, and a pop during a slide is dropped.
        if (activity.animating || activity.pageStack.size() < 2) {
            return;
        }
        View page = activity.pageStack.get(activity.pageStack.size() - 1);
        ((PageState) page.getTag()).closed = true;
        activity.loadCallback.onCancelLoad();
        if (immediately) {
            // The immediate path skips both animations and removes the page at once.
            onViewAnimationEnd(activity, page);
            return;
        }
        // Stops a slide-in that may still be running before the slide-out begins.
        page.clearAnimation();
        activity.slideOutRight.setAnimationListener(activity.newHideAnimListener(page));
        page.startAnimation(activity.slideOutRight);
        // The page below scales back in as the top page slides out.
        activity.pageStack.get(activity.pageStack.size() - 2).startAnimation(activity.scaleInLeft);
    }

    /** The slid-out page leaves the stack; its view is removed after the drawing pass. */
    public static void onViewAnimationEnd(ContentCenterVideoActivity activity, View view) {
        // Clearing the flag lets the next push or pop through.
        activity.animating = false;
        activity.pageStack.remove(view);
        // The stack changes at once, but the view leaves the container in a posted runnable. new
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one.
        new Handler().post(activity.newRemoveViewRunnable(view));
    }

    /** A loaded channel joins the list; its cover is kept in the cache when not there yet. */
    public static void onChannelLoaded(ContentCenterVideoActivity activity, Object object) {
        RssChannelInfo channel = (RssChannelInfo) object;
        // With notify-on-change off, this add does not refresh the list by itself.
        activity.channelAdapter.add(channel);
        String imgUrl = channel.getImgUrl();
        if (imgUrl != null && imgUrl.length() > 0) {
            String path = FileUtils2.getCachePath(imgUrl);
            // A cover whose cache file already exists is not fetched again.
            if (!new File(path).exists()) {
                ImageLoader.getInstance().loadImage(imgUrl, activity.newCoverImageListener(path));
            }
        }
    }

    public static CataAdapter getCataAdapter(ContentCenterVideoActivity activity) {
        return activity.cataAdapter;
    }

    public static ChannelAdapter getChannelAdapter(ContentCenterVideoActivity activity) {
        return activity.channelAdapter;
    }

    public static List<RssCataInfo> getCataList(ContentCenterVideoActivity activity) {
        return activity.cataList;
    }

    public static List<RssChannelInfo> getChannelList(ContentCenterVideoActivity activity) {
        return activity.channelList;
    }

    public static RssCataInfo getSelectedCata(ContentCenterVideoActivity activity) {
        return activity.selectedCata;
    }

    /** Selects the catalog whose channels the next channel page shows. */
    public static void setSelectedCata(ContentCenterVideoActivity activity, RssCataInfo selectedCata) {
        // Ignored during a slide, so the page being pushed keeps its state.
        if (activity.animating) {
            return;
        }
        activity.selectedCata = selectedCata;
        // Builds the page now: channelState, channelList and channelAdapter switch to the new page
        // before it is shown.
        activity.channelPage = activity.createChannelPage();
    }

    public static View getChannelPage(ContentCenterVideoActivity activity) {
        return activity.channelPage;
    }

    public static ChannelLoadTask getChannelTask(ContentCenterVideoActivity activity) {
        return activity.channelTask;
    }

    public static PageShownListener getPageShownListener(ContentCenterVideoActivity activity) {
        return activity.pageShownListener;
    }

    public static List<View> getPageStack(ContentCenterVideoActivity activity) {
        return activity.pageStack;
    }

    public static ViewGroup getPageContainer(ContentCenterVideoActivity activity) {
        return activity.pageContainer;
    }
}
