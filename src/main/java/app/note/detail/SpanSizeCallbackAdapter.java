/*
 * Span-size provider that makes the footer row of the load adapter fill the whole grid width.
 */
package app.note.detail;

import android.support.v7.widget.GridLayoutManager;

public class SpanSizeCallbackAdapter implements GridSpanHelper.SpanSizeProvider {

    @Override
    public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup, int position) {
        // For example, with a span count of 3 the footer gets 3, while other positions get the
        // lookup's value, or 1 when no lookup is given.
        if (FooterLoadAdapter.isFooterPosition(owner, position)) {
            return manager.getSpanCount();
        }
        // Let the default SpanSizeLookup handle non-footer items
        return lookup != null ? lookup.getSpanSize(position) : 1;
    }

    public SpanSizeCallbackAdapter(FooterLoadAdapter adapter) {
        owner = adapter;
    }

    public final FooterLoadAdapter owner;
}
