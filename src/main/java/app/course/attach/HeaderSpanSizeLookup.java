/*
 * Gives header and footer rows of a HeaderFooterAdapter the grid's full span count. Every other
 * position goes to the lookup that was set before, or gets one span if there was none. The row
 * kind is found by looking up the position's view type in the adapter's header and footer maps.
 */
package app.course.attach;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderFooterAdapter adapter;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup delegate;

    public HeaderSpanSizeLookup(HeaderFooterAdapter adapter,
                                GridLayoutManager layoutManager,
                                GridLayoutManager.SpanSizeLookup delegate) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.delegate = delegate;
    }

    @Override
    public int getSpanSize(int position) {
        int itemViewType = adapter.getItemViewType(position);
        if (HeaderFooterAdapter.getHeaderViews(adapter).get(itemViewType) != null) {
            // With a span count of 3, a header returns 3 and so takes a whole row.
            return layoutManager.getSpanCount();
        } else if (HeaderFooterAdapter.getFooterViews(adapter).get(itemViewType) != null) {
            return layoutManager.getSpanCount();
        }
        if (delegate != null)
            return delegate.getSpanSize(position);
        return 1;
    }
}
