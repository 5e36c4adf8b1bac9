/*
 * Wraps a RecyclerView adapter so that any number of fixed header views come before the subclass's
 * real items, and footer views come after them. Adapter positions run as headers, then real items,
 * then footers. Each overridden method first decides which band a position falls in, then shifts
 * it to a real-item index before calling the abstract methods. Header and footer views are stored
 * in two sparse arrays keyed by view type, and those keys are the view types RecyclerView sees. On
 * attach, grid and staggered layouts give header and footer rows the full width.
 */
package app.course.attach;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义Adapter，实现顶部和底部添加多个View功能
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types are 20000 plus the header's index, and footer types are 25000 plus its
     * index. Types from getRealItemViewType must avoid these values, because onCreateViewHolder
     * checks the header and footer maps before the real items.
     */
    public static final int HEADER_VIEW_TYPE_BASE = 20000;
    public static final int FOOTER_VIEW_TYPE_BASE = 25000;
    /** 存放顶部View的容器 */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /** 存放底部View的容器 */
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    /**
     * Optional; while it is null, footer rows are shown without any binding.
     */
    public FooterBindListener footerListener;

    public static SparseArrayCompat<View> getHeaderViews(HeaderFooterAdapter adapter) {
        return adapter.headerViews;
    }

    public static SparseArrayCompat<View> getFooterViews(HeaderFooterAdapter adapter) {
        return adapter.footerViews;
    }

    /** 实际的itemView数量 */
    public abstract int getRealItemCount();
    /** 实际的itemView类型 */
    public abstract int getRealItemViewType(int position);
    /** 实际的itemView的Item处理 */
    public abstract RecyclerView.ViewHolder
    onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);
    /** 实际的itemView的数据处理 */
    public abstract void
    onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /** 获取底部元素的个数 */
    public int getFooterCount() {
        return footerViews.size();
    }

    /** 获取顶部元素的个数 */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /** 该位置的元素是否是顶部的View */
    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /** 该位置的元素是否是底部的View */
    public boolean isFooterPosition(int position) {
        // Any position at or past the end of the real items is a footer. For example, with 2
        // headers and 3 items, positions 5 and up are footers.
        return position >= getHeaderCount() + getRealItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getRealItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt matches position because keys are added as base plus current count, so
            // ascending key order is insertion order; with two headers, position 1 gives 20001.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: with 2 headers and 3 items, position 5 gives footer index 0, which is key
            // 25000.
            return footerViews.keyAt(position - getHeaderCount() - getRealItemCount());
        }
        // Real positions are shifted down by the header count, so with two headers position 2 is
        // real index 0.
        return getRealItemViewType(position - getHeaderCount());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The stored View itself becomes the holder's itemView; nothing is inflated for
            // headers or footers.
            return new HeaderFooterViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(footerViews.get(viewType));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header views are fixed views, so there is nothing to bind.
            return;
        } else if (isFooterPosition(position)) {
            if (footerListener != null) {
                footerListener.onFooterBind(footerViews.valueAt(
                        position - getHeaderCount() - getRealItemCount()));
            }
            return;
        }
        onBindItemViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            // Wraps whatever lookup was already set, so real items keep their spans while header
            // and footer rows fill a whole row.
            gridLayoutManager.setSpanSizeLookup(
                    new HeaderSpanSizeLookup(this, gridLayoutManager, spanSizeLookup));
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Only staggered layouts carry a full-span flag in the item's params; views under
            // other layouts are left unchanged.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null &&
                    layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    /**
     * 添加底部元素
     * @param view 底部元素实例
     */
    public void addFooterView(View view) {
        footerViews.put(FOOTER_VIEW_TYPE_BASE + getFooterCount(), view);
    }

    /**
     * 添加顶部元素
     * @param view 顶部元素实例
     */
    public void addHeaderView(View view) {
        headerViews.put(HEADER_VIEW_TYPE_BASE + getHeaderCount(), view);
    }

    private class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }

    public void setFooterListener(FooterBindListener listener) {
        this.footerListener = listener;
    }

    public interface FooterBindListener {
        void onFooterBind(View footerView);
    }
}
