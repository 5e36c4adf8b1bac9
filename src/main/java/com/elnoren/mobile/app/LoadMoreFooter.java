/*
 * Footer view for a SwipeRecyclerView list that shows a hint text and a progress bar while pages
 * load. The list calls onWaitToLoadMore, onLoading and onLoadFinish as loading moves on, and these
 * set status, hasMore and the hint. showLoadFailed shows an error that still allows a retry. A tap
 * on the footer calls the stored LoadMoreListener only while hasMore is true, and several public
 * methods are aliases that forward to these callbacks.
 */
package com.elnoren.mobile.app;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 加载更多（列表底部加载更多的状态切换）
 */

@NBSInstrumented
public class LoadMoreFooter extends RelativeLayout
        implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {
    /**
     * These are the values of status. Only onLoading sets 1; onLoadFinish and showLoadFailed set
     * 0.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;

    public TextView hintText;
    public ProgressBar progressBar;
    public View contentView;

    public int status = STATUS_IDLE;
    public boolean hasMore;
    public SwipeRecyclerView.LoadMoreListener loadMoreListener;

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void hideContent() {
        if (this.contentView.getVisibility() != View.GONE) {
            this.contentView.setVisibility(View.GONE);
        }
    }

    // 加载失败后允许点击重新加载
    public void showLoadFailed() {
        // Resetting status to idle and hasMore to true is what lets a tap on the footer retry
        // through onClick.
        this.status = 0;
        this.hasMore = true;
        this.progressBar.setVisibility(View.GONE);
        this.hintText.setText("加载失败(>_<)~~");
        showContent();
    }

    /** Whether the footer's content is shown. */
    public boolean isShowing() {
        return this.contentView.getVisibility() == View.VISIBLE;
    }

    public void showContent() {
        if (this.contentView.getVisibility() != View.VISIBLE) {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMoreListener(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnLoadMoreListener(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void showFooter() {
        showContent();
    }

    public void hideFooter() {
        hideContent();
    }

    public boolean isNoMoreData() {
        return !hasMore;
    }

    /**
     * useCache is passed through, but onLoadFinish does not read it.
     */
    public void setLoadState(boolean useCache, boolean hasMore) {
        onLoadFinish(useCache, hasMore);
    }

    public void finishLoadMore(boolean useCache, boolean hasMore) {
        onLoadFinish(useCache, hasMore);
    }

    public void showLoading() {
        onLoading();
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps while hasMore is false are ignored. This is how the footer stops paging after the
        // last page.
        if (this.loadMoreListener != null && this.isHasMore()) {
            this.loadMoreListener.onLoadMore();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so the child lookups below must come after
        // it. The progress bar starts hidden and the hint starts with the has-more text.
        inflate(getContext(), R.layout.footer_load_more, this);
        setOnClickListener(this);
        this.contentView = findViewById(R.id.content_view);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.progressBar.setVisibility(View.GONE);
        this.hintText = (TextView) findViewById(R.id.tv_hint);
        this.hintText.setText(R.string.public_list_has_more_hint);
    }

    /**
     * With hasMore true, the content is forced visible and shows the has-more hint. With hasMore
     * false, only the hint changes to no-more, and the content's visibility is left as it was.
     */
    @Override
    public void onLoadFinish(boolean useCache, boolean hasMore) {
        this.status = 0;
        this.hasMore = hasMore;
        this.progressBar.setVisibility(View.GONE);
        if (hasMore) {
            this.hintText.setText(R.string.public_list_has_more_hint);
            showContent();
        } else {
            this.hintText.setText(R.string.public_list_no_more_hint);
        }
    }

    /**
     * Stores the listener the list passes in, replacing any listener set through the setters, and
     * shows the has-more hint without changing status or hasMore.
     */
    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.progressBar.setVisibility(View.GONE);
        this.hintText.setText(R.string.public_list_has_more_hint);
    }

    /**
     * hasMore is unchanged here, so a tap during loading still reaches the listener while more
     * data is expected.
     */
    @Override
    public void onLoading() {
        this.status = 1;
        this.progressBar.setVisibility(View.VISIBLE);
        this.hintText.setText(R.string.public_list_loading_hint);
    }

    /**
     * Errors reported by the list leave the footer unchanged. showLoadFailed is the separate path
     * that shows a failure.
     */
    @Override
    public void onLoadError(int errorCode, String msg) {
    }

}
