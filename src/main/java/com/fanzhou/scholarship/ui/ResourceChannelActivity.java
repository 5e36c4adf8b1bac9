/*
 * Shows recommended resources one channel at a time in a single list, which uses the video adapter
 * for the video channel and the book adapter for every other channel; both adapters read the same
 * itemList. loadChannel fetches a channel's JSON on a worker thread, builds BookInfo objects and
 * posts them to the main-thread handler. There, the ChannelLoadCallback adds them to itemList and
 * requests covers that are not yet on disk. updateChannelView empties the list and marks the
 * current callback as reset, so a load still running for a channel that was left is dropped. It
 * must therefore run before loadChannel installs the new channel's callback. The static accessors
 * hand the activity's private state to the helper classes that drive tabs, swipes and covers.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.BookInfo;
import com.fanzhou.scholarship.widget.SelectBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.scholarship.async.ChannelCoverCacheListener;
import app.scholarship.async.ChannelSelectListener;
import app.scholarship.async.ChannelTabNavigator;
import app.scholarship.async.ChannelTabSwitchRunnable;
import app.scholarship.async.ResourceChannelAdapter;
import app.scholarship.async.ScrollToPositionRunnable;
import app.scholarship.async.ScrollToStartRunnable;
import app.scholarship.async.VideoResultAdapter;

/**
 * The recommended resources, a tab per channel (books, journals, newspapers, videos, chapters,
 * theses; the first shown comes as "channel"). A channel's list ("list": title, author, isbn,
 * issn, period, dxid/magid/npid, cover) is loaded once its tab is chosen; swiping left or right
 * moves between the tabs, and right past the first closes the screen.
 */
public class ResourceChannelActivity extends Activity {

    /**
     * Int extra read once in onCreate; when it is absent the screen starts on CHANNEL_BOOK.
     */
    public static final String EXTRA_CHANNEL = "channel";
    /**
     * Channel ids double as tab positions: getChannelPosition returns the id unchanged, and
     * updateChannelView compares ids against CHANNEL_NEWSPAPER, so their order matters.
     */
    public static final int CHANNEL_BOOK = 0;
    public static final int CHANNEL_JOURNAL = 1;
    public static final int CHANNEL_NEWSPAPER = 2;
    public static final int CHANNEL_VIDEO = 3;
    public static final int CHANNEL_CHAPTER = 4;
    public static final int CHANNEL_THESIS = 5;
    /** The kinds of row the book list shows. */
    public static final int TYPE_BOOK = CHANNEL_BOOK;
    public static final int TYPE_JOURNAL = CHANNEL_JOURNAL;
    public static final int TYPE_NEWSPAPER = CHANNEL_NEWSPAPER;

    /**
     * Shared by both adapters, so it is cleared and refilled for whichever one is attached; each
     * row is a map with one key, "hotBook", holding a BookInfo.
     */
    public final List<Map<String, Object>> itemList = new ArrayList<>();
    public ResourceChannelAdapter bookAdapter;
    /**
     * Callback of the latest loadChannel; updateChannelView resets only this one, so earlier
     * callbacks are no longer reachable from here.
     */
    public ChannelLoadCallback callback;
    private VideoResultAdapter gridAdapter;
    /**
     * Maps a resource id to the cover URL already requested for it in the current channel view, so
     * each cover is fetched at most once per view.
     */
    private final Map<String, String> coverCache = new HashMap<>();
    /**
     * Stays CHANNEL_BOOK until the tab switch posted from onCreate runs.
     */
    private int channel = CHANNEL_BOOK;
    private SelectBar selectBar;
    private ListView listView;
    private View emptyView;
    private GestureDetector gestureDetector;
    /**
     * Worker threads post their results here so that lists and views change only on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void setChannel(ResourceChannelActivity activity, int channel) {
        activity.channel = channel;
    }

    public static int getChannel(ResourceChannelActivity activity) {
        return activity.channel;
    }

    public static int getChannelPosition(ResourceChannelActivity activity) {
        return activity.channel;
    }

    /**
     * Not clamped: from CHANNEL_THESIS (5) this gives 6, and getPrevTab from CHANNEL_BOOK gives
     * -1.
     */
    public static int getNextTab(ResourceChannelActivity activity) {
        return activity.channel + 1;
    }

    public static int getPrevTab(ResourceChannelActivity activity) {
        return activity.channel - 1;
    }

    public static SelectBar getSelectBar(ResourceChannelActivity activity) {
        return activity.selectBar;
    }

    public static ListView getListView(ResourceChannelActivity activity) {
        return activity.listView;
    }

    public static View getEmptyView(ResourceChannelActivity activity) {
        return activity.emptyView;
    }

    public static BaseAdapter getGridAdapter(ResourceChannelActivity activity) {
        return activity.gridAdapter;
    }

    public static Map<String, String> getCoverCache(ResourceChannelActivity activity) {
        return activity.coverCache;
    }

    public static String getLogTag(ResourceChannelActivity activity) {
        return "ResourceChannelActivity";
    }

    public static void onReachEnd(ResourceChannelActivity activity) {
        ToastUtils2.showToast(activity, R.string.scholarship_last_channel);
    }

    public static void onReachStart(ResourceChannelActivity activity) {
        // Queued on the select bar instead of scrolling immediately.
        activity.selectBar.post(new ScrollToStartRunnable(activity));
    }

    /** Shows the current channel's list: the book rows of its kind, or the video rows. */
    public static void updateChannelView(ResourceChannelActivity activity) {
        // A load for the previous channel that finishes later sees the flag and returns, instead
        // of adding its rows to the list that is about to be emptied.
        activity.callback.setChannelReset(true);
        activity.itemList.clear();
        // Clearing the cache lets covers be requested again the next time a channel is shown.
        activity.coverCache.clear();
        activity.emptyView.setVisibility(View.GONE);
        // Video rows use the grid adapter; journal, newspaper and the other channels use the book
        // adapter, told which channel type to render.
        if (activity.channel == CHANNEL_VIDEO) {
            activity.listView.setAdapter(activity.gridAdapter);
        } else {
            activity.bookAdapter.setChannelType(activity.channel);
            activity.listView.setAdapter(activity.bookAdapter);
        }
        // Keep the chosen tab in sight.
        activity.selectBar.post(activity.channel > CHANNEL_NEWSPAPER
                ? new ScrollToPositionRunnable(activity, View.FOCUS_RIGHT) : new ScrollToStartRunnable(activity));
    }

    /** Loads a channel's recommended list; an empty address leaves the channel empty. */
    public static void loadChannel(final ResourceChannelActivity activity, final int channel, final String url) {
        // The new callback is installed before the empty-address check, so even an empty channel
        // replaces the old, possibly reset, callback.
        final ChannelLoadCallback callback = new ChannelLoadCallback(activity, channel);
        activity.callback = callback;
        // With no address, the empty view appears immediately and no spinner or thread is started.
        if (TextUtils.isEmpty(url)) {
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Hidden again only by onLoaded, after the posted result arrives.
        activity.findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                // Anything parsed before a failure stays in this list; if nothing is parsed, an
                // empty list is delivered.
                final List<BookInfo> books = new ArrayList<>();
                try {
                    String text = NetworkUtils2.fetchText(url);
                    // Empty text, or JSON without a "list" array, leaves items null and the loop
                    // never runs.
                    JSONArray items = TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONArray("list");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        BookInfo book = new BookInfo();
                        book.setTitle(item.optString("title"));
                        book.setAuthor(item.optString("author"));
                        book.setIsbn(item.optString("isbn"));
                        book.setIssn(item.optString("issn"));
                        book.setPeriod(item.optString("period"));
                        // optString yields "" for a missing key, so absent ids come through as
                        // empty strings rather than null.
                        book.setDxid(item.optString("dxid"));
                        book.setMagid(item.optString("magid"));
                        book.setNpid(item.optString("npid"));
                        book.setCover(item.optString("cover"));
                        books.add(book);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The local callback is captured, not activity.callback, so the result always
                // reaches the callback of this load and its own reset flag.
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(books);
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_channel);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.scholarship_resource_channels);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        selectBar = (SelectBar) findViewById(R.id.selectBar);
        final ChannelSelectListener selectListener = new ChannelSelectListener(this);
        selectBar.setOnSelectListener(selectListener);
        listView = (ListView) findViewById(R.id.lvList);
        emptyView = findViewById(R.id.tvEmpty);
        bookAdapter = new ResourceChannelAdapter(this, itemList);
        gridAdapter = new VideoResultAdapter(this, itemList);
        // Gives updateChannelView a callback to reset before any load exists; without it the first
        // tab switch would dereference null.
        callback = new ChannelLoadCallback(this, channel);
        gestureDetector = new GestureDetector(this, new ChannelTabNavigator(this, this));
        // The first tab is switched to by a posted runnable, after onCreate has finished.
        int first = getIntent().getIntExtra(EXTRA_CHANNEL, CHANNEL_BOOK);
        handler.post(new ChannelTabSwitchRunnable(this, first));
        // Posted after the tab switch on the same handler, so it runs after the switch.
        handler.post(new Runnable() {
            @Override
            public void run() {
                selectListener.moveAnimationOver();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the swipe detector before the views below it; its return value is
        // ignored, so a swipe never stops the event from being dispatched.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops queued tab switches and loader results; a result posted after this point is still
        // stopped by the isFinishing check in onLoaded.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Puts a channel's loaded list on screen, unless the channel was left (reset) meanwhile; the
     * covers not yet cached are fetched and saved.
     */
    public static class ChannelLoadCallback {
        private final ResourceChannelActivity activity;
        /**
         * The channel this load was started for; it picks which id keys the cover.
         */
        private final int channel;
        /**
         * Set once by updateChannelView; a callback never goes back to unreset.
         */
        private boolean channelReset;

        public ChannelLoadCallback(ResourceChannelActivity activity, int channel) {
            this.activity = activity;
            this.channel = channel;
        }

        public void setChannelReset(boolean channelReset) {
            this.channelReset = channelReset;
        }

        void onLoaded(List<BookInfo> books) {
            // A reset or finishing screen ignores the result and leaves the spinner as it is.
            if (channelReset || activity.isFinishing()) {
                return;
            }
            activity.findViewById(R.id.pbWait).setVisibility(View.GONE);
            for (BookInfo book : books) {
                Map<String, Object> item = new HashMap<>();
                item.put("hotBook", book);
                activity.itemList.add(item);
                // Journals are keyed by magid, newspapers by npid, and every other channel by
                // dxid; for example, a journal row uses getMagid().
                String id = channel == TYPE_JOURNAL ? book.getMagid() : channel == TYPE_NEWSPAPER ? book.getNpid() : book.getDxid();
                // A cover is fetched only when there is a cover URL and an id, no file at the id's
                // cover path, and no earlier request in this view.
                if (!TextUtils.isEmpty(book.getCover()) && !TextUtils.isEmpty(id)
                        && !new File(FileUtils2.getCoverPath(id)).exists() && !activity.coverCache.containsKey(id)) {
                    // Recorded before loading starts, so a repeated id later in the same list is
                    // not requested twice.
                    activity.coverCache.put(id, book.getCover());
                    ImageLoader.getInstance().loadImage(book.getCover(), new ChannelCoverCacheListener(activity, id, channel));
                }
            }
            // An empty result shows the empty view even though the request succeeded.
            activity.emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
            ((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
