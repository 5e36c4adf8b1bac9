package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stands in for the load-more footer view of the BaseRecyclerViewAdapterHelper library (LoadMoreView),
 * which no registry here serves (JitPack only). Only the members called: the footer's
 * status (1 default, 2 loading, 3 failed, 4 end), its layout and view ids, and the bind that shows the
 * view of the status.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    /** Sets the status the next bind shows. */
    public void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
    }

    /** The status. */
    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Shows the loading, failed or end view by the status, none of them by default. */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        // A view id missing from the footer is skipped here, whereas the library's holder.setGone
        // would throw on it.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The footer's layout. */
    public abstract int getLayoutId();

    /** The id of the view shown when nothing more loads. */
    public abstract int getLoadEndViewId();

    /** The id of the view shown when loading failed, 0 for none. */
    public abstract int getLoadFailViewId();

    /** The id of the view shown while loading. */
    public abstract int getLoadingViewId();
}
