/*
 * Adds a paging footer to the pull-to-refresh list. Scroll events pass through an internal
 * listener, which posts an AutoLoadListCheck while more data is announced and no load runs, then
 * forwards the event to the caller's listener. A load can also be started directly with loadMore,
 * which sets loading before calling the listener. Several completion methods clear loading and may
 * update hasMoreData. updateFooter redraws the footer from the loading flag, a one-off message,
 * the stored end text, hasMoreData and autoLoadEnabled. The listener interfaces all end in
 * onLoadMore, and two of them route it to onLoadNextPage through default methods.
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

import app.widget.AutoLoadListCheck;

/**
 * PullToRefreshListView that also loads the next page: when the user scrolls near the end and
 * more data is announced, the footer shows loading and the OnLoadMoreListener is called once
 * until the load is reported complete.
 */
public class PullToRefreshAndLoadListView extends PullToRefreshListView {

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * OnLoadListener and LoadMoreListener add nothing and are used just like OnLoadMoreListener.
     */
    public interface OnLoadListener extends OnLoadMoreListener {
    }

    public interface LoadMoreListener extends OnLoadMoreListener {
    }

    public interface LoadNextListener extends OnLoadMoreListener {
        void onLoadNextPage();

        @Override
        default void onLoadMore() {
            onLoadNextPage();
        }
    }

    public interface OnLoadNextPageListener extends OnLoadMoreListener {
        void onLoadNextPage();

        @Override
        default void onLoadMore() {
            onLoadNextPage();
        }
    }

    private LinearLayout footer;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * The text shown when no more data remains; only showFooter(true, message) sets it, and
     * showFooter(false, …) clears it.
     */
    private String endText;
    private OnLoadMoreListener loadListener;
    private OnScrollListener userScrollListener;
    private boolean autoLoadEnabled = true;
    private boolean hasMoreData;
    private boolean loading;

    public PullToRefreshAndLoadListView(Context context) {
        this(context, null);
    }

    public PullToRefreshAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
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
        // hasMoreData starts false and endText null, so the footer starts hidden.
        updateFooter(null);
        // super registers the wrapper; the override below only stores the caller's listener.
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
                    // The check is posted on every qualifying scroll callback and does not read
                    // autoLoadEnabled here.
                    post(new AutoLoadListCheck(PullToRefreshAndLoadListView.this));
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setLoadNextPageListener(OnLoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
        updateFooter(null);
    }

    /**
     * With false, the load-more hint is skipped and isAutoLoadEnabled returns false. The scroll
     * wrapper still posts checks, because it tests only hasMoreData and loading.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
        updateFooter(null);
    }

    /**
     * The message is shown at once but not kept; the next updateFooter(null) replaces it.
     */
    public void setAutoLoadNextPage(boolean enabled, String message) {
        autoLoadEnabled = enabled;
        updateFooter(message);
    }

    public void disableLoadMore() {
        setLoadMoreEnabled(false);
    }

    public void setFooterVisible(boolean visible) {
        // This sets visibility directly, and any later updateFooter call overrides it.
        footer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFooterPaddingBottom(int bottom) {
        // Only the bottom padding changes; the other three keep their current values.
        footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), bottom);
    }

    public void setFooterBackground(int color) {
        footer.setBackgroundColor(color);
    }

    public void showFooter(boolean visible) {
        setFooterVisible(visible);
    }

    /** Shows the footer with the message, kept as the end text while no more data can be loaded. */
    public void showFooter(boolean visible, String message) {
        // The message becomes the end text only when visible is true, so hiding also forgets it.
        endText = visible ? message : null;
        if (visible) {
            updateFooter(message);
        } else {
            setFooterVisible(false);
        }
    }

    /** The page has arrived; hasMore tells whether another one can be loaded. */
    public void onLoadNextPageComplete(boolean hasMore) {
        loading = false;
        hasMoreData = hasMore;
        updateFooter(null);
    }

    public void setLoadFinished(boolean hasMore, String message) {
        loading = false;
        hasMoreData = hasMore;
        updateFooter(message);
    }

    public void loadComplete() {
        loading = false;
        updateFooter(null);
    }

    /** Asks the listener for the next page now, unless a page is loading or none is left. */
    public void loadMore() {
        // Returns without any effect while a page is loading, when no more data is announced, or
        // when no listener is set.
        if (loading || !hasMoreData || loadListener == null) {
            return;
        }
        // loading is set before the listener runs, so scroll callbacks and repeat calls during
        // onLoadMore see it and start nothing.
        loading = true;
        updateFooter(null);
        loadListener.onLoadMore();
    }

    /**
     * The priority is loading, then the one-off message, then the end text when no more data
     * remains, then the load-more hint, else hidden. For example, with hasMoreData false and
     * endText "No more", the footer shows that text without a spinner.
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
        } else if (!hasMoreData && endText != null) {
            footer.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText(endText);
        } else if (hasMoreData && autoLoadEnabled) {
            footer.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText(R.string.list_footer_load_more);
        } else {
            footer.setVisibility(GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /** The load has ended: whether more can be loaded, and the text the footer shows (or none). */
    public void setLoadMoreState(boolean hasMore, String message) {
        // Same as setLoadFinished: loading is cleared, hasMoreData is updated, and a non-null
        // message is shown.
        setLoadFinished(hasMore, message);
    }

    /**
     * These static accessors are what the posted AutoLoadListCheck can use to reach private state.
     */
    public static OnLoadMoreListener getLoadListener(PullToRefreshAndLoadListView listView) {
        return listView.loadListener;
    }

    public static boolean isAutoLoadEnabled(PullToRefreshAndLoadListView listView) {
        // This is true only when auto-load is on and more data has been announced.
        return listView.autoLoadEnabled && listView.hasMoreData;
    }

    public static boolean isLoading(PullToRefreshAndLoadListView listView) {
        return listView.loading;
    }

    public static void setLoading(PullToRefreshAndLoadListView listView, boolean loading) {
        listView.loading = loading;
        listView.updateFooter(null);
    }
}
