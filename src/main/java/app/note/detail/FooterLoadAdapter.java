/*
 * Wraps another RecyclerView adapter and, when hasFooter is set, adds one footer row after the
 * wrapped items. Binding that row calls the LoadMoreListener, so scrolling the footer into view
 * asks for more data. Every other position passes its view type, holder creation and binding
 * straight to the wrapped adapter. The footer holder comes from footerView if one was set, and
 * otherwise from inflating footerResId, so one of the two must be set before the footer is first
 * created. On staggered grids the footer is made full width when it is attached.
 */
package app.note.detail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class FooterLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wrapped view types must never equal this value, or onCreateViewHolder would build footers
     * for them.
     */
    public static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE - 2;
    public RecyclerView.Adapter wrappedAdapter;
    public boolean hasFooter;
    public LoadMoreListener loadMoreListener;
    public View footerView;

    public int footerResId;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public FooterLoadAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public static boolean isFooterPosition(FooterLoadAdapter adapter, int position) {
        return adapter.isFooter(position);
    }

    /**
     * With 5 wrapped items and hasFooter true, getItemCount is 6 and only position 5 is the
     * footer; with hasFooter false no position is.
     */
    private boolean isFooter(int position) {
        return hasFooter && position >= wrappedAdapter.getItemCount();
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public FooterLoadAdapter setFooterResId(int footerResId) {
        this.footerResId = footerResId;
        return this;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER_VIEW_TYPE : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The wrapped adapter, the RecyclerView and a span callback bound to this adapter are
        // handed to GridSpanHelper; the wrapped adapter's own onAttachedToRecyclerView is not
        // called here.
        GridSpanHelper.attachGridSpan(wrappedAdapter, recyclerView, new SpanSizeCallbackAdapter(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The wrapped adapter never binds the footer. Each bind fires onLoadMore again, including
        // a rebind when the footer scrolls back into view.
        if (isFooter(position)) {
            if(null != loadMoreListener)
                loadMoreListener.onLoadMore();
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            return footerView == null ? BaseViewHolder.create(parent.getContext(), parent, footerResId) :
                    BaseViewHolder.create(parent.getContext(), footerView);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The wrapped adapter is told of every attach, the footer's included; the footer test uses
        // the layout position at attach time.
        wrappedAdapter.onViewAttachedToWindow(holder);
        if(isFooter(holder.getLayoutPosition()))
            setFullSpan(holder);
    }

    /**
     * This changes getItemCount without notifying the RecyclerView, so the caller must send a
     * matching notify call after toggling.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;

    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params carry a full-span flag; under other layout
        // managers this does nothing.
        if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams spanLayoutLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        spanLayoutLayoutParams.setFullSpan(true);
    }

    public FooterLoadAdapter setLoadMoreListener(LoadMoreListener loadMoreListener) {
        // A null argument keeps the current listener instead of clearing it.
        if(null != loadMoreListener){
            this.loadMoreListener = loadMoreListener;
        }
        return this;
    }

    public FooterLoadAdapter setFooterView(View footerView) {
        this.footerView = footerView;
        return this;
    }
}
