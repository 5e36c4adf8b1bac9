/*
 * Footer for a reply list's load-more row. It has three child views, and convert shows exactly one
 * of them according to the adapter's load status. showLoadMore and showLoading set that status.
 * The two text setters supply the labels that convert writes when it shows the idle view or the
 * end view.
 */
package app.note.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 回复列表底部的加载更多视图
 */
public class LoadMoreFooter2 extends LoadMoreView {
    public String loadMoreText;
    public String noMoreText;

    /**
     * @return loading view
     */
    @Override
    public int getLoadingViewId() {
        return R.id.rlLoading;
    }

    @Override
    public int getLoadFailViewId() {
        // Zero means there is no separate failure view. A failed status falls to the else branch
        // in convert, which shows the load-more label again.
        return 0;
    }

    /**
     * @return load end view
     */
    @Override
    public int getLoadEndViewId() {
        return R.id.tvNoMore;
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_reply_list_footer;
    }

    public void setAutoLoad(boolean autoLoad) {
    }

    @Override
    public void convert(BaseViewHolder helper) {
        // All three views are hidden first, so a recycled holder never keeps a view that was
        // visible from an earlier status.
        TextView tvLoadMore = (TextView) helper.getView(R.id.tvLoadMore);
        tvLoadMore.setVisibility(View.GONE);

        RelativeLayout rlLoading = (RelativeLayout) helper.getView(R.id.rlLoading);
        rlLoading.setVisibility(View.GONE);

        TextView tvNoMore = (TextView) helper.getView(R.id.tvNoMore);
        tvNoMore.setVisibility(View.GONE);

        int state = getLoadMoreStatus();

        if (state == LoadMoreView.STATUS_LOADING) {
            rlLoading.setVisibility(View.VISIBLE);
        } else if (state == LoadMoreView.STATUS_END) {
            tvNoMore.setVisibility(View.VISIBLE);
            // noMoreText is read at bind time, so setNoMoreText must be called before the footer
            // is bound for the text to appear.
            tvNoMore.setText(noMoreText);
        } else {
            // The default status, the failed status and any other status all reach this branch and
            // show the load-more label.
            tvLoadMore.setVisibility(View.VISIBLE);
            tvLoadMore.setText(loadMoreText);
        }
    }

    public void setLoadMoreText(String loadMoreText) {
        this.loadMoreText = loadMoreText;
    }

    public void showLoadMore() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void showLoading() {
        setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }
}
