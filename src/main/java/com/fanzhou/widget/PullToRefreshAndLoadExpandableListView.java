/*
 * Adds a paging footer, made of a spinner and a text, to the pull-to-refresh expandable list. The
 * constructor builds the footer and wraps the list's scroll events in its own listener. While more
 * data is announced and no load runs, that listener posts an AutoLoadExpandableCheck and then
 * passes the event to the caller's listener. The check reaches the load listener and the flags
 * through the static accessors at the end. The owner reports the end of a load with loadComplete,
 * and every state change redraws the footer through updateFooter.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.widget.AutoLoadExpandableCheck;

/**
 * Pull-to-refresh expandable list that also loads the next page: when the user scrolls near the
 * end and more data is announced, the load listener is asked for it once until loadComplete.
 */
public class PullToRefreshAndLoadExpandableListView extends PullToRefreshExpandableListView {

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private LinearLayout footer;
    private ProgressBar footerProgress;
    private TextView footerText;
    private OnLoadMoreListener loadListener;
    private OnScrollListener userScrollListener;
    /**
     * Nothing in this class changes this flag, so it stays true.
     */
    private boolean autoLoadEnabled = true;
    private boolean hasMoreData;
    private boolean loading;

    public PullToRefreshAndLoadExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshAndLoadExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // The padding is 12 dp in pixels, truncated by the cast; at density 2.0 it is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        footer.addView(footerProgress, new LinearLayout.LayoutParams(size, size));
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footer.addView(footerText);
        // The false flag makes the footer row not selectable.
        addFooterView(footer, null, false);
        // Both flags start false, so the footer starts hidden until setHasMoreData(true).
        updateFooter(null);
        // super is needed because the override below only stores the listener; calling it here
        // would never register the wrapper with the list.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hasMoreData && !loading) {
                    // One runnable is posted for each scroll callback while the condition holds,
                    // so a fling can queue several before loading turns true.
                    post(new AutoLoadExpandableCheck(PullToRefreshAndLoadExpandableListView.this));
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Callers' listeners are kept here and fed by the wrapper, so the wrapper is never
        // replaced.
        userScrollListener = l;
    }

    public void setLoadNextPageListener(OnLoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
        updateFooter(null);
    }

    /** The page has arrived; hasMore tells whether another can be loaded, message is shown. */
    public void loadComplete(boolean hasMore, String message) {
        loading = false;
        hasMoreData = hasMore;
        updateFooter(message);
    }

    /**
     * Leaves hasMoreData as it was; only the loading flag and the footer change.
     */
    public void loadComplete() {
        loading = false;
        updateFooter(null);
    }

    /**
     * The priority is loading, then an explicit message, then the "load more" hint, else hidden.
     * For example, with loading false, a null message and hasMoreData true, the footer shows the
     * load-more text with no spinner. A message is not stored, so the next updateFooter(null)
     * replaces it.
     */
    private void updateFooter(String message) {
        if (loading) {
            footer.setVisibility(VISIBLE);
            footerProgress.setVisibility(VISIBLE);
            footerText.setText(R.string.list_footer_loading);
        } else if (message != null) {
            footer.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText(message);
        } else if (hasMoreData && autoLoadEnabled) {
            footer.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText(R.string.list_footer_load_more);
        } else {
            footer.setVisibility(GONE);
        }
    }

    /**
     * These static accessors let the posted check read and change private state without holding a
     * subclass.
     */
    public static OnLoadMoreListener getLoadListener(PullToRefreshAndLoadExpandableListView listView) {
        return listView.loadListener;
    }

    public static boolean isAutoLoadEnabled(PullToRefreshAndLoadExpandableListView listView) {
        // This is true only when auto-load is on and more data has been announced.
        return listView.autoLoadEnabled && listView.hasMoreData;
    }

    public static boolean isLoading(PullToRefreshAndLoadExpandableListView listView) {
        return listView.loading;
    }

    /**
     * Setting true shows the spinner and the loading text at once.
     */
    public static void setLoading(PullToRefreshAndLoadExpandableListView listView, boolean loading) {
        listView.loading = loading;
        listView.updateFooter(null);
    }
}
