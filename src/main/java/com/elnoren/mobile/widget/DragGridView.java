/*
 * Turns a long press into a drag and follows it through the touch stream. The long-click listener
 * set in init records the start index and sets dragging. While dragging is true, onTouchEvent
 * takes every event, reports each new item under the finger, and on up or cancel reports the start
 * and last index. Every position goes through toIndex, which removes HeaderGridView's header
 * cells. The grid itself moves nothing; reordering is left to the listener.
 */
package com.elnoren.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A HeaderGridView whose items are reordered by drag: a long press on an item starts the drag,
 * moving over another item asks the listener to move it there, lifting the finger ends it.
 * Indexes given to the listener are those of the items' adapter (header cells not counted);
 * positions set undraggable neither start a drag nor take a dropped item.
 */
public class DragGridView extends HeaderGridView {

    /** Told of the steps of a drag, by item index. */
    public interface OnDragListener {
        void onDragStart(int selectedIndex);

        void onDragMove(int dragIndex, int dropIndex);

        void onDragEnd(int dragIndex, int dropIndex);
    }

    public OnDragListener dragListener;
    /**
     * Item indexes, not grid positions, that may neither start a drag nor be a drop target. It is
     * never null, and an empty array means every item can be dragged.
     */
    public int[] undragablePositions = new int[0];
    public boolean dragging;
    /**
     * startIndex stays the pressed item for the whole drag, and dragIndex is the item last
     * reported as the drop target. Both start at -1.
     */
    public int startIndex = -1;
    public int dragIndex = -1;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = toIndex(position);
                // Returning false leaves the long click unconsumed, so a header cell or an
                // undraggable item starts no drag.
                if (index < 0 || !isDragable(index)) {
                    return false;
                }
                dragging = true;
                startIndex = index;
                dragIndex = index;
                if (dragListener != null) {
                    dragListener.onDragStart(index);
                }
                return true;
            }
        });
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setUndragablePositions(int[] positions) {
        // null becomes an empty array, so isDragable can always loop over it.
        this.undragablePositions = positions == null ? new int[0] : positions;
    }

    public boolean isDragable(int index) {
        for (int position : undragablePositions) {
            if (position == index) {
                return false;
            }
        }
        return true;
    }

    /** The item index of a grid position, -1 for a header cell or no item. */
    public int toIndex(int position) {
        if (position == INVALID_POSITION || headerAdapter == null) {
            return -1;
        }
        // With 2 headers in 3 columns, the first 6 positions are header cells, so position 7 is
        // item 1. A position past the adapter's items gives -1.
        int index = position - getHeaderCellCount();
        return index >= 0 && index < headerAdapter.adapter.getCount() ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag the grid scrolls and clicks as usual. During a drag every event is
        // consumed here, so the grid does not scroll while an item is dragged.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int index = toIndex(pointToPosition((int) ev.getX(), (int) ev.getY()));
                // Moving over the same item, a header, empty space or an undraggable item reports
                // nothing, and dragIndex keeps the last target.
                if (index >= 0 && index != dragIndex && isDragable(index)) {
                    if (dragListener != null) {
                        dragListener.onDragMove(dragIndex, index);
                    }
                    // Updated after the call, so the listener gets the previous target and the new
                    // one, e.g. 2 then 5.
                    dragIndex = index;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dragListener != null) {
                    // Reports the first and last index of the whole drag: a drag from 1 over 4 to
                    // 6 ends as (1, 6), and with no move both are the start index.
                    dragListener.onDragEnd(startIndex, dragIndex);
                }
                return true;
            default:
                return true;
        }
    }
}
