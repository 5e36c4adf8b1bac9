/*
 * Wraps any adapter set on the grid in a HeaderAdapter that puts the header cells before the real
 * items. Both read the header list and the column count live, so adding a header or changing the
 * column count moves every item's position. FullWidthLayout holds each header so it spans the
 * grid's inner width, although the grid gives it only one cell. Subclasses such as DragGridView
 * turn grid positions back into item indexes with getHeaderCellCount.
 */
package com.elnoren.mobile.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items. Each header fills a whole row: the grid's
 * adapter is wrapped so that the first getHeaderViewCount() * getNumColumns() positions are the
 * header rows (the header in the row's first cell, stretched to the grid's width, and empty cells
 * of its height after it), and the items of the given adapter follow.
 */
public class HeaderGridView extends GridView {

    /**
     * Header views in row order. getView moves each one into a new container, so they must not be
     * placed anywhere else.
     */
    public final List<View> headerViews = new ArrayList<View>();
    /**
     * Null until an adapter is set. Its adapter field is the caller's own adapter.
     */
    public HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A header added after the adapter is set refreshes the grid at once; before that, the
        // wrapper counts it when it is made.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /** The number of grid positions the header rows take. */
    public int getHeaderCellCount() {
        // Example: 2 headers on a 4-column grid take 8 positions.
        return headerViews.size() * getColumnCount();
    }

    public int getColumnCount() {
        // Keeps the divisor at least 1 for the cell arithmetic, whatever getNumColumns returns.
        return Math.max(1, getNumColumns());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter leaves headerAdapter null, so nothing is wrapped and no header cells are
        // shown.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    /** Lays a header out at the grid's full inner width. */
    public class FullWidthLayout extends FrameLayout {
        public FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's width minus its padding. Before the grid has been measured this is 0 or
            // less, and the given spec is kept.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The header rows followed by the items of the wrapped adapter. */
    public class HeaderAdapter extends BaseAdapter {
        public final ListAdapter adapter;

        public HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's changes, so the grid refreshes when the caller
            // notifies its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Example: 1 header, 3 columns and 5 items give 3 + 5 = 8 positions.
            return getHeaderCellCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headerCells = getHeaderCellCount();
            return position < headerCells ? null : adapter.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = getHeaderCellCount();
            return position < headerCells ? -1 : adapter.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because the filler cells of the header rows are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = getHeaderCellCount();
            if (position < headerCells) {
                // Only the first cell of a header row, the one holding the header, is enabled; the
                // empty cells after it are not.
                return position % getColumnCount() == 0;
            }
            return adapter.isEnabled(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            // One extra type is counted for the header cells, although they report
            // ITEM_VIEW_TYPE_IGNORE.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = getHeaderCellCount();
            if (position < headerCells) {
                // Ignored types are not recycled, so a header cell never reaches the wrapped
                // adapter's getView as a convertView.
                return android.widget.AdapterView.ITEM_VIEW_TYPE_IGNORE;
            }
            return adapter.getItemViewType(position - headerCells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = getHeaderCellCount();
            if (position >= headerCells) {
                return adapter.getView(position - headerCells, convertView, parent);
            }
            // Integer division picks the row's header: with 3 columns, positions 3, 4 and 5 belong
            // to header 1.
            View header = headerViews.get(position / getColumnCount());
            if (position % getColumnCount() == 0) {
                FullWidthLayout container = new FullWidthLayout(getContext());
                // A view can have only one parent, so the header is taken out of the container
                // made on an earlier call before it goes into this new one.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                container.addView(header);
                return container;
            }
            // The other cells of a header row stay empty, as high as the header.
            View empty = new View(getContext());
            empty.setVisibility(View.INVISIBLE);
            // Before the header has been laid out its height is 0, so the empty cells then get no
            // minimum height.
            empty.setMinimumHeight(header.getHeight());
            return empty;
        }
    }
}
