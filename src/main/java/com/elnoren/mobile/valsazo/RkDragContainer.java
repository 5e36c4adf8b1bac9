/*
 * Lets a small floating view be dragged inside a box by rewriting its left and top margins, and
 * tells a tap apart from a drag. setDragBounds stores the box and places the view, and moveTo
 * clamps any position into it. onTouchEvent records the finger's start and the starting margins on
 * down, begins dragging once movement passes the touch slop, moves by the raw offset, and on up
 * reports either a finished drag or a tap. Margins only take effect when the layout params are
 * MarginLayoutParams.
 */
package com.elnoren.mobile.valsazo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的小窗：setMargins/setDragBounds(left, top, minLeft, range) 把它放在 (left, top)，
 * 横向可在 [minLeft, left] 之间、纵向可在 [top, top + range] 之间拖动。
 * 轻点时通知 OnActionListener，拖完时通知 DragCallback 与 DragListener。
 */
public class RkDragContainer extends FrameLayout {

    public interface DragCallback {
        void onDragFinished();
    }

    public interface DragListener {
        void onDragFinished();
    }

    public interface OnActionListener {
        void onAction();
    }

    public DragCallback dragCallback;
    public DragListener dragListener;
    public OnActionListener onActionListener;
    /**
     * Bounds in pixels for leftMargin and topMargin, set by setDragBounds and enforced by moveTo.
     */
    public int maxLeft;
    public int minLeft;
    public int minTop;
    public int maxTop;
    public float downX;
    public float downY;
    public int startLeft;
    public int startTop;
    public boolean dragging;

    public RkDragContainer(Context context) {
        super(context);
    }

    public RkDragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setMargins(int left, int top, int minLeft, int range) {
        setDragBounds(left, top, minLeft, range);
    }

    public void setDragBounds(int left, int top, int minLeft, int range) {
        // If left is below minLeft, maxLeft is raised to minLeft so the range is never inverted.
        // With setDragBounds(300, 100, 20, 400) the left margin may range from 20 to 300 and the
        // top margin from 100 to 500. A negative range pins top at 100.
        this.maxLeft = Math.max(left, minLeft);
        this.minLeft = minLeft;
        this.minTop = top;
        this.maxTop = top + Math.max(range, 0);
        moveTo(left, top);
    }

    public void moveTo(int left, int top) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) params;
            // Each margin is clamped into its bounds. Without MarginLayoutParams nothing moves,
            // though the bounds stay stored.
            lp.leftMargin = Math.max(minLeft, Math.min(maxLeft, left));
            lp.topMargin = Math.max(minTop, Math.min(maxTop, top));
            setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps child views from receiving touches, so the whole
        // container drags and taps as one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        MarginLayoutParams lp = params instanceof MarginLayoutParams ? (MarginLayoutParams) params : null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift coordinates measured relative to it.
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = lp == null ? 0 : lp.leftMargin;
                startTop = lp == null ? 0 : lp.topMargin;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Dragging starts only once the straight-line distance exceeds the touch slop. A
                // move of 30 by 40 pixels measures 50, so it starts a drag only if the slop is
                // below 50. Smaller movements still end as a tap.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is added to the margins saved on down rather than accumulated per
                    // event, so truncation to int does not build up.
                    moveTo(startLeft + (int) dx, startTop + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (dragCallback != null) {
                        dragCallback.onDragFinished();
                    }
                    if (dragListener != null) {
                        dragListener.onDragFinished();
                    }
                } else if (onActionListener != null) {
                    onActionListener.onAction();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
