/*
 * A FrameLayout row whose first child is the visible content and whose second is parked to its
 * right. A ViewDragHelper with SwipeDragCallback receives the row's touches. onDragPositionChanged
 * derives CLOSED, OPEN or DRAGGING from the content's left edge and tells the swipe listener about
 * changes. onLayout reads that state, so an open row is laid out open again after a relayout. open
 * and close either animate through the helper and computeScroll, or shift both children at once.
 */
package com.elnoren.mobile.downloadcenter.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.downloadcenter.editor.SwipeDragCallback;

/**
 * A list row that slides left to uncover a delete button. Its first child is the row's content,
 * its second the delete view laid out just right of it; dragging moves both together.
 */
public class SwipeLeftDeleteItem extends FrameLayout {

    /**
     * Only onOpen and onClose must be written. Starting to close falls back to onSwipe, and
     * onCloseOthers and onSwipe are empty unless overridden.
     */
    public interface SwipeItemCallback {
        void onOpen(SwipeLeftDeleteItem item);

        /** A row that starts opening closes the others by default. */
        default void onStartOpen(SwipeLeftDeleteItem item) { onCloseOthers(item); }

        void onClose(SwipeLeftDeleteItem item);

        default void onStartClose(SwipeLeftDeleteItem item) { onSwipe(item); }

        default void onCloseOthers(SwipeLeftDeleteItem item) { }

        default void onSwipe(SwipeLeftDeleteItem item) { }
    }

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_DRAGGING = 2;

    public final ViewDragHelper dragHelper;
    public View contentView;
    public View deleteView;
    /**
     * Both widths come from the measured sizes in onSizeChanged and stay 0 before the first size
     * change, so an earlier setOpen targets left 0.
     */
    public int contentWidth;
    public int deleteWidth;
    public int state = STATE_CLOSED;
    public boolean canSlide = true;
    public SwipeItemCallback swipeListener;

    public SwipeLeftDeleteItem(Context context) {
        this(context, null);
    }

    public SwipeLeftDeleteItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLeftDeleteItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
    }

    public static View getContentView(SwipeLeftDeleteItem item) {
        return item.contentView;
    }

    public static View getDeleteView(SwipeLeftDeleteItem item) {
        return item.deleteView;
    }

    public static int getContentWidth(SwipeLeftDeleteItem item) {
        return item.contentWidth;
    }

    public static int getDeleteWidth(SwipeLeftDeleteItem item) {
        return item.deleteWidth;
    }

    public static boolean isDragEnabled(SwipeLeftDeleteItem item) {
        return item.canSlide;
    }

    public void setOnSwipeListener(SwipeItemCallback swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 is the content and index 1 the delete view. With fewer
        // children getChildAt gives null, and sizing and layout then fail.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = contentView.getMeasuredWidth();
        deleteWidth = deleteView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The children are placed by this row's state, not by the parent's bounds. E.g. with
        // content 720 wide and delete 120, open gives content -120..600 and delete 600..720;
        // closed gives 0..720 and 720..840, outside the row.
        int offset = state == STATE_OPEN ? -deleteView.getMeasuredWidth() : 0;
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        contentView.layout(offset, 0, offset + width, height);
        deleteView.layout(offset + width, 0, offset + width + deleteView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so the row keeps getting the rest of the gesture after the helper has seen
        // its start.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a smooth slide is still settling, another frame is requested, and that frame calls
        // computeScroll again until the slide ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Called by the drag callback on every move: reports reaching the open or closed end, and the
     * start of a move away from either end.
     */
    public void onDragPositionChanged() {
        int left = contentView.getLeft();
        int lastState = state;
        // Only the exact ends count: with deleteWidth 120, left 0 is CLOSED, -120 is OPEN and e.g.
        // -60 is DRAGGING.
        if (left == 0) {
            state = STATE_CLOSED;
        } else if (left == -deleteWidth) {
            state = STATE_OPEN;
        } else {
            state = STATE_DRAGGING;
        }
        // No listener, or a state equal to the last one, ends here, so moves within DRAGGING
        // report nothing.
        if (swipeListener == null || lastState == state) {
            return;
        }
        if (state == STATE_OPEN) {
            swipeListener.onOpen(this);
        } else if (state == STATE_CLOSED) {
            swipeListener.onClose(this);
        } else if (lastState == STATE_CLOSED) {
            swipeListener.onStartOpen(this);
        } else if (lastState == STATE_OPEN) {
            swipeListener.onStartClose(this);
        }
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        close(true);
    }

    public void setOpen(boolean smooth) {
        if (smooth) {
            // smoothSlideViewTo returns true when there is distance to cover; the invalidate then
            // starts the computeScroll loop.
            if (dragHelper.smoothSlideViewTo(contentView, -deleteWidth, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            moveContentTo(-deleteWidth);
        }
    }

    public void close(boolean smooth) {
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            moveContentTo(0);
        }
    }

    public void closeMenu(boolean smooth) {
        close(smooth);
    }

    private void moveContentTo(int left) {
        // Both children shift by the same dx so the delete view stays beside the content, e.g.
        // content at -120 moved to 0 gives dx 120. The new position is then reported just as a
        // drag would report it.
        int dx = left - contentView.getLeft();
        contentView.offsetLeftAndRight(dx);
        deleteView.offsetLeftAndRight(dx);
        onDragPositionChanged();
        invalidate();
    }
}
