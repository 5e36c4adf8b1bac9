/*
 * Adapter observer for a HorizontalListView: a data change marks the list dirty and an
 * invalidation resets it, and both then ask for a redraw and a new layout.
 */
package app.common.dialog;

import android.database.DataSetObserver;

import com.elnoren.core.widget.HorizontalListView;

public class HorizontalListDataObserver extends DataSetObserver{
    public HorizontalListDataObserver(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    public final HorizontalListView listView;

    @Override
    public void onChanged() {
        // The dirty flag is written while holding the list's own lock.
        synchronized(this.listView) {
            HorizontalListView.setDataChanged(this.listView, true);
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        HorizontalListView.reset(this.listView);
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
