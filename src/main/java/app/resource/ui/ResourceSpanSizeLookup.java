/*
 * Grid span lookup that asks SearchFragment how many spans the item at each adapter position
 * takes.
 */
package app.resource.ui;

import android.support.v7.widget.GridLayoutManager;

public class ResourceSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchFragment fragment;

    public ResourceSpanSizeLookup(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int pos) {
        return SearchFragment.spanSizeFor(fragment, pos);
    }

}
