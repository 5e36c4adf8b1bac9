/*
 * Adapts a span-size provider to a grid layout's span lookup. Each position is answered by the
 * provider, which also receives the grid layout manager and a second lookup, both captured at
 * construction.
 */
package app.note.detail;

import android.support.v7.widget.GridLayoutManager;

public final class SpanSizeLookupAdapter extends GridLayoutManager.SpanSizeLookup {
    public final GridSpanHelper.SpanSizeProvider spanSizeProvider;
    public final GridLayoutManager manager;
    public final GridLayoutManager.SpanSizeLookup lookup;

    public SpanSizeLookupAdapter(GridSpanHelper.SpanSizeProvider provider, GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeProvider = provider;
        this.manager = gridLayoutManager;
        this.lookup = spanSizeLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // The provider alone decides the size; the stored manager and lookup are only passed
        // through to it.
        return this.spanSizeProvider.getSpanSize(this.manager, this.lookup, position);
    }
}
