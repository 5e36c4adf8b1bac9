/*
 * Attaches an adapter to a RecyclerView. When that view uses a GridLayoutManager, it replaces the
 * manager's span lookup with a SpanSizeLookupAdapter. That adapter is built from the
 * SpanSizeProvider, the manager and the lookup the manager had before. Any other layout manager is
 * left unchanged.
 */
package app.note.detail;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridSpanHelper {
    public static void attachGridSpan(RecyclerView.Adapter adapter, RecyclerView recyclerView, SpanSizeProvider sizeProvider) {
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup original = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new SpanSizeLookupAdapter(sizeProvider, glm, original));
            glm.setSpanCount(glm.getSpanCount());
        }
    }

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int i);
    }
}
