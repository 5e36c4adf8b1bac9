/*
 * Base adapter for a drag-sortable list; subclasses say for each position whether that row may be
 * dragged.
 */
package app.widget.dragsort.adapter;

import android.widget.BaseAdapter;

/**
 * List adapter for a drag-sortable list: each row says whether it may be picked up and dragged.
 */
public abstract class DragSortAdapter extends BaseAdapter {

    public abstract boolean isDraggable(int position);
}
