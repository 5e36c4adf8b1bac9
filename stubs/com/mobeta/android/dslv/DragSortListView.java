// Stand-in for DragSortListView (com.mobeta.android.dslv; not served by a reachable registry): DragSortListView.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging: a long press picks a row up, and lifting the finger over
 * another row drops it there; the drop listener is told the two positions (headers not counted).
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;
    private boolean dragEnabled = true;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int from = position - getHeaderViewsCount();
                if (from < 0 || !dragEnabled) {
                    return false;
                }
                dragFrom = from;
                return true;
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /** Whether a long press picks a row up. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (dragFrom != INVALID_POSITION && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int from = dragFrom;
            dragFrom = INVALID_POSITION;
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            int to = position == INVALID_POSITION ? INVALID_POSITION : position - getHeaderViewsCount();
            if (action == MotionEvent.ACTION_UP && dropListener != null && to >= 0
                    && getAdapter() != null && to < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
                dropListener.drop(from, to);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
