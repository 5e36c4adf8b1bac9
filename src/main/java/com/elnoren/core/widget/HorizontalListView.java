/*
 * Lays every adapter item side by side in onLayout, shifted left by scrollOffset. Touch gestures
 * change that offset or start the Scroller and then request a layout, and a fling keeps itself
 * going by posting a new layout request after each pass until the Scroller finishes. The data
 * observer sets dataChanged, and the next layout slides the children it reuses into their new
 * places.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Scroller;

import app.common.dialog.HorizontalListDataObserver;
import app.common.dialog.RequestLayoutTask;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A list laid out from left to right, scrolled and flung sideways. A change of the data lays the
 * items out again, those already shown sliding to their new places; an invalidation starts it over
 * from the first item.
 */
public class HorizontalListView extends AbsAdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private boolean dataChanged;
    /**
     * Pixels the content is shifted left, kept between 0 and maxOffset.
     */
    private int scrollOffset;
    /**
     * Total width of all items from the last layout; it is set only at the end of onLayout, so the
     * clamp at the start of a layout uses the previous pass's width.
     */
    private int contentWidth;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling; returning true lets the detector go on to scroll
                // and fling.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which moves the content on
                // towards later items.
                scrollTo(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling has negative velocityX yet must
                // raise the offset. The fling is bounded to 0 through maxOffset, and the layout
                // request starts the frame loop in onLayout.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                requestLayout();
                return true;
            }
        });
    }

    public static void setDataChanged(HorizontalListView view, boolean changed) {
        view.dataChanged = changed;
    }

    /** Back to the first item, with the views of the items made anew. */
    public static void reset(HorizontalListView view) {
        view.scroller.forceFinished(true);
        view.scrollOffset = 0;
        // Dropping all children means the next layout gets every view from the adapter with none
        // to reuse, so none is animated.
        view.removeAllViewsInLayout();
        view.dataChanged = false;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset(this);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int maxOffset() {
        // For example, content 1500 wide in a 600 wide view gives 900; content narrower than the
        // view gives 0.
        return Math.max(0, contentWidth - getWidth());
    }

    private void scrollTo(int offset) {
        scrollOffset = Math.max(0, Math.min(offset, maxOffset()));
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Read and cleared first, so one data change animates only the next layout.
        boolean animate = dataChanged;
        dataChanged = false;
        // Advances the fling to the current time and takes its position, clamped in case the
        // content has shrunk.
        if (scroller.computeScrollOffset()) {
            scrollOffset = Math.max(0, Math.min(scroller.getCurrX(), maxOffset()));
        }
        int height = bottom - top;
        int count = adapter.getCount();
        AtomicInteger moving = new AtomicInteger();
        int x = 0;
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The child now at position i is offered for reuse; if the adapter returns a different
            // view, that view takes its place at index i.
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, i, params, true);
                // A newly added view has no old place to slide from, so it is laid out directly.
                old = null;
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // For example, with items 200 wide and offset 250, item 1 starts at x 200 and is
            // placed at -50. Every item is laid out, not only the visible ones.
            int childLeft = x - scrollOffset;
            if (animate && old != null) {
                moveChild(child, moving, childLeft, 0, childLeft + child.getMeasuredWidth(), height);
            } else {
                child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), height);
            }
            x += child.getMeasuredWidth();
        }
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        contentWidth = x;
        if (!scroller.isFinished()) {
            post(new RequestLayoutTask(this));
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
