/*
 * Adds pull-to-refresh and load-more to a ListView. A small spinner is the first header and a
 * "load more" TextView is the last footer, both hidden at first. onTouchEvent measures how far a
 * touch moves down while the list is at its top, and a long enough pull calls startRefresh;
 * tapping the footer calls startLoadMore. The refreshing and loadingMore flags block repeat calls
 * until the owner calls stopRefresh or stopLoadMore. The list registers itself as its own scroll
 * listener and forwards every event to the listener given to setOnScrollListener.
 */
package com.elnoren.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A list that refreshes when pulled down at its top (a spinner shows above the rows while it
 * does) and offers "load more" in its footer. What happens on refresh and load goes to the
 * ListViewListener; scrolling and footer taps also go to a ScrollListener set with
 * setOnScrollListener.
 */
public class ExtListView extends ListView implements AbsListView.OnScrollListener {

    /** Scroll events of the list, plus a tap on its "load more" footer. */
    public interface ScrollListener extends AbsListView.OnScrollListener {
        void onLoadMoreClick(View clickspan);
    }

    /** Told to reload the list (pulled down) or to load the next page (footer). */
    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private ProgressBar headerView;
    private TextView footerView;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private final int pullThreshold;
    private ListViewListener listViewListener;
    private OnScrollListener outerScrollListener;

    public ExtListView(Context context) {
        this(context, null);
    }

    public ExtListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels, the distance a pull must exceed to refresh; at a density of 2 that is
        // 120 pixels.
        pullThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        headerView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView.setVisibility(GONE);
        // Not selectable, so the spinner row takes no clicks. Added in the constructor, so it is
        // always the list's first row.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // A fifth of the threshold, which puts 12dp above and below the footer text.
        int padding = pullThreshold / 5;
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText(R.string.list_footer_load_more);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer listener hears the tap only when it implements ScrollListener. The
                // load is tried either way, but does nothing while load-more is off or already
                // running.
                if (outerScrollListener instanceof ScrollListener) {
                    ((ScrollListener) outerScrollListener).onLoadMoreClick(v);
                }
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The super call registers the list itself. The override below only stores the caller's
        // listener, so it must not be used here.
        super.setOnScrollListener(this);
    }

    public void setListViewListener(ListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        // Turning refresh off also hides a running spinner and clears the flag.
        if (!enable) {
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        // The footer shows only while load-more is enabled.
        footerView.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            stopLoadMore();
        }
    }

    /** Shows the spinner and asks the listener to reload. */
    public void startRefresh() {
        // A second call while refreshing does not call onRefresh again; nothing happens until
        // stopRefresh clears the flag.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    private void startLoadMore() {
        // Ignored when load-more is off or a load is running. The footer says it is loading until
        // stopLoadMore.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.list_footer_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText(R.string.list_footer_load_more);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only if the touch began with the first row, the spinner header,
                // visible. -1 marks a touch that began further down.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with a threshold of 120px, a touch down at y 100 and up at y 250 moves
                // 150, which is more than 120, so a refresh starts if the list is still at its
                // top.
                if (pullRefreshEnable && downY >= 0 && ev.getY() - downY > pullThreshold
                        && getFirstVisiblePosition() == 0) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The super call always runs, so the list scrolls normally during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
