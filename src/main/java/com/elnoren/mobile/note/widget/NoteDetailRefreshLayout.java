/*
 * Swipe-to-refresh container that also loads further pages. It is its own refresh listener, and
 * after inflation it attaches a scroll watcher to a direct RecyclerView or ListView child.
 * currentStatus works as a state machine: onRefresh or beginRefresh moves it to REFRESHING,
 * loadMore moves it from IDLE to LOADING_MORE, and finishRefresh or finishLoadMore returns it to
 * IDLE. The owner must call the matching finish method after each request, because loadMore does
 * nothing while the status is not IDLE.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import app.note.listener.NoteDetailScrollForwarder;
import app.note.listener.NoteDetailScrollListener;

/**
 * 笔记详情的下拉刷新容器：下拉时刷新，列表滑到底部时加载更多
 */
public class NoteDetailRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public enum RefreshStatus {
        IDLE, REFRESHING, LOADING_MORE
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshStatus currentStatus = RefreshStatus.IDLE;
    public RefreshListener refreshListener;
    public RecyclerView recyclerView;
    public ListView listView;

    public NoteDetailRefreshLayout(Context context) {
        this(context, null);
    }

    public NoteDetailRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    /**
     * The list inside is watched so that reaching its end loads more.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are checked, so a list nested deeper is not watched.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                recyclerView.addOnScrollListener(new NoteDetailScrollListener(this));
            } else if (child instanceof ListView) {
                listView = (ListView) child;
                // setOnScrollListener replaces any listener the ListView already had, while the
                // RecyclerView branch adds one alongside any others.
                listView.setOnScrollListener(new NoteDetailScrollForwarder(this, null));
            }
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return currentStatus;
    }

    @Override
    public void onRefresh() {
        currentStatus = RefreshStatus.REFRESHING;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void beginRefresh() {
        // setRefreshing does not call the refresh listener, so onRefresh is called here to start
        // the load.
        setRefreshing(true);
        onRefresh();
    }

    public void finishRefresh() {
        setRefreshing(false);
        currentStatus = RefreshStatus.IDLE;
    }

    /**
     * Asks for the next page unless a refresh or a load is running.
     */
    public void loadMore() {
        if (currentStatus != RefreshStatus.IDLE) {
            return;
        }
        currentStatus = RefreshStatus.LOADING_MORE;
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        } else {
            // With no listener to do the load, the status goes back to IDLE so it does not stay
            // stuck in LOADING_MORE.
            currentStatus = RefreshStatus.IDLE;
        }
    }

    public void finishLoadMore() {
        currentStatus = RefreshStatus.IDLE;
    }

    /**
     * True when the list cannot scroll further down.
     */
    public boolean isAtBottom(View view) {
        // Direction 1 asks about scrolling down; a null view counts as not at the bottom.
        return view != null && !view.canScrollVertically(1);
    }

    public static RecyclerView getRecyclerView(NoteDetailRefreshLayout layout) {
        return layout.recyclerView;
    }

    public static ListView getListView(NoteDetailRefreshLayout layout) {
        return layout.listView;
    }
}
