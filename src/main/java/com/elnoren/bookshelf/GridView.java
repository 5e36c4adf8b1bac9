/*
 * Drag-to-sort on the shelf grid, driven by touch timing. dispatchTouchEvent records the press and
 * arms a delayed long-press runnable. The static accessors let that runnable and the edge-scroll
 * runnable read and set this view's private state, such as the pressed view, the drag picture and
 * the finger position. Once dragging is set, onTouchEvent moves the overlay picture and keeps
 * reposting the scroll runnable. stopDrag ends the drag: it removes the overlay, resets every
 * ItemInfo and reports the final position. dragItem keeps pressedItem on the slot the book now
 * occupies, so each move is reported from where the book is.
 */
package com.elnoren.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.bookshelf.GridViewEdgeScrollRunnable;
import app.bookshelf.GridViewLongPressRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's grid whose books are sorted by dragging: a press held long enough lifts the book
 * (its picture follows the finger), passing another book moves it there, a finger held near the
 * top or bottom edge scrolls the grid, and letting go drops it.
 */
public class GridView extends android.widget.GridView {

    /** Told when a press lifts an item, with that item's position. */
    public interface OnItemLongPressListener {
        void onItemLongPress(int position);
    }

    /** Told when the dragged item passes another position, and when it is dropped. */
    public interface OnItemDragListener {
        void onItemMoved(int oldPosition, int newPosition);

        void onDragFinished(int position);
    }

    /** One item's view and where it stands in the grid. */
    public class ItemInfo {
        public View view;
        public int x;
        public int y;

        public ItemInfo(View view, int x, int y) {
            this.view = view;
            this.x = x;
            this.y = y;
        }

        /** The view back at its place, shown. */
        public void reset() {
            if (view != null) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delay in milliseconds before the long-press runnable runs, counted from ACTION_DOWN; moving
     * more than 20 px first, or lifting the finger, cancels it.
     */
    private static final long LONG_PRESS_TIME = 800;

    private OnItemLongPressListener onItemLongPressListener;
    private OnItemDragListener onItemDragListener;
    /**
     * getItemInfos hands out this same live list, so the entries added through it are the ones
     * stopDrag resets.
     */
    private final List<ItemInfo> itemInfos = new ArrayList<>();
    /**
     * Carries both the long-press and the scroll runnable; removeCallbacks on one leaves the other
     * queued. It is bound to the looper of the thread that builds the view.
     */
    private final Handler scrollHandler = new Handler();
    private final Runnable scrollRunnable = new GridViewEdgeScrollRunnable(this);
    private final Runnable longPressRunnable = new GridViewLongPressRunnable(this);
    private Vibrator vibrator;
    /**
     * While false, onTouchEvent hands everything to the stock GridView. It is set through
     * setDragging and cleared first thing in stopDrag.
     */
    private boolean dragging;
    /**
     * Adapter position of the dragged book. dragItem moves it along as the book changes place, so
     * it always names the book's current slot; it is INVALID_POSITION when the press hit no item.
     */
    private int pressedItem = INVALID_POSITION;
    private View pressedView;
    /**
     * Picture of the pressed view, taken lazily by getDragBitmap and dropped again by
     * createDragImage.
     */
    private Bitmap dragBitmap;
    private ImageView dragImage;
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    /**
     * Scroll borders in view pixels: above upScrollBorder or below downScrollBorder counts as near
     * an edge. Both are set from the height in onSizeChanged.
     */
    private int upScrollBorder;
    private int downScrollBorder;

    public GridView(Context context) {
        super(context);
        init(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setOnItemLongPressListener(OnItemLongPressListener listener) {
        this.onItemLongPressListener = listener;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.onItemDragListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A quarter and three quarters of the height; for h = 800 the borders are 200 and 600.
        upScrollBorder = h / 4;
        downScrollBorder = h * 3 / 4;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before children and onTouchEvent see the event, so long-press timing works whether
        // or not a drag is on, and the event always continues to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // pointToPosition gives INVALID_POSITION for a press in a gap or past the last
                // item; in that case no timer is armed and pressedView keeps its old value.
                pressedItem = pointToPosition(downX, downY);
                if (pressedItem != INVALID_POSITION) {
                    // getChildAt takes a child index, not an adapter position. For position 12
                    // with first visible 8, this is child 4.
                    pressedView = getChildAt(pressedItem - getFirstVisiblePosition());
                    scrollHandler.postDelayed(longPressRunnable, LONG_PRESS_TIME);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 20 px on either axis before the drag begins means the finger
                // is scrolling, so the pending lift is cancelled.
                if (pressedView != null && !dragging
                        && (Math.abs(ev.getX() - downX) > 20 || Math.abs(ev.getY() - downY) > 20)) {
                    scrollHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel before LONG_PRESS_TIME passes also stops the lift.
                scrollHandler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag, the grid scrolls and clicks as usual.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        moveX = (int) ev.getX();
        moveY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragImage != null) {
                    // Centres the picture on the finger: with the finger at x 300 and a picture
                    // 120 wide, the left edge goes to 240.
                    dragImage.setX(moveX - dragImage.getWidth() / 2f);
                    dragImage.setY(moveY - dragImage.getHeight() / 2f);
                }
                // Removing the runnable before posting it keeps at most one scroll run queued per
                // move. That run reads the finger position through getMoveX and getMoveY.
                scrollHandler.removeCallbacks(scrollRunnable);
                scrollHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Every event during a drag is consumed, so the stock grid never scrolls or clicks under
        // the moving book.
        return true;
    }

    private void stopDrag() {
        // dragging is cleared first, so the events that follow go back to the stock grid. The
        // scroll runnable is removed so the grid stops scrolling after the drop.
        dragging = false;
        scrollHandler.removeCallbacks(scrollRunnable);
        if (dragImage != null) {
            ((ViewGroup) getParent()).removeView(dragImage);
            dragImage = null;
        }
        // Every listed view gets its translation cleared and becomes visible again, whether or not
        // it moved.
        for (ItemInfo info : itemInfos) {
            info.reset();
        }
        if (onItemDragListener != null) {
            // Reports the slot the book ended on, which is pressedItem after the last dragItem.
            onItemDragListener.onDragFinished(pressedItem);
        }
        pressedView = null;
    }

    /** Shows the lifted item's picture over the grid at x, y. */
    private void showDragImage(Bitmap bitmap, int x, int y) {
        // Without a picture or a ViewGroup parent, no overlay is made and dragImage stays null;
        // the move and stop code then skip it.
        if (bitmap == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        // The overlay goes into the parent at the bitmap's own size, so it draws over the grid
        // rather than inside the adapter's rows.
        dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(bitmap);
        ((ViewGroup) getParent()).addView(dragImage,
                new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        dragImage.setX(x - bitmap.getWidth() / 2f);
        dragImage.setY(y - bitmap.getHeight() / 2f);
    }

    /** The finger is at x, y: the lifted item moves to the position under it. */
    private void dragItem(int x, int y) {
        // Nothing happens over a gap or over the book's own slot. Otherwise the listener gets the
        // old and new slot and pressedItem follows. For example, dragging 3 over 5 reports (3, 5),
        // and staying over 5 reports nothing more.
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || position == pressedItem) {
            return;
        }
        if (onItemDragListener != null) {
            onItemDragListener.onItemMoved(pressedItem, position);
        }
        pressedItem = position;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static OnItemLongPressListener getOnItemLongPressListener(GridView g) {
        return g.onItemLongPressListener;
    }

    public static int getPressedItem(GridView g) {
        return g.pressedItem;
    }

    public static void setDragging(GridView g, boolean dragging) {
        g.dragging = dragging;
    }

    public static Vibrator getVibrator(GridView g) {
        return g.vibrator;
    }

    public static View getPressedView(GridView g) {
        return g.pressedView;
    }

    public static List<ItemInfo> getItemInfos(GridView g) {
        return g.itemInfos;
    }

    /** The pressed view's picture, taken when the press lifts it. */
    public static Bitmap getDragBitmap(GridView g) {
        // Taken only once per lift. The drawing cache is enabled just long enough to build a
        // Bitmap from it. A null cache gives null, and showDragImage then shows nothing.
        if (g.dragBitmap == null && g.pressedView != null) {
            g.pressedView.setDrawingCacheEnabled(true);
            Bitmap cache = g.pressedView.getDrawingCache();
            g.dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
            g.pressedView.setDrawingCacheEnabled(false);
        }
        return g.dragBitmap;
    }

    public static void createDragImage(GridView g, Bitmap bitmap, int x, int y) {
        g.showDragImage(bitmap, x, y);
        // Cleared so the next lift takes a fresh picture of whatever view is pressed then.
        g.dragBitmap = null;
    }

    public static int getDownX(GridView g) {
        return g.downX;
    }

    public static int getDownY(GridView g) {
        return g.downY;
    }

    public static int getMoveX(GridView g) {
        return g.moveX;
    }

    public static int getMoveY(GridView g) {
        return g.moveY;
    }

    public static int getUpScrollBorder(GridView g) {
        return g.upScrollBorder;
    }

    public static int getDownScrollBorder(GridView g) {
        return g.downScrollBorder;
    }

    public static Handler getScrollHandler(GridView g) {
        return g.scrollHandler;
    }

    public static Runnable getScrollRunnable(GridView g) {
        return g.scrollRunnable;
    }

    public static void onDragItem(GridView g, int x, int y) {
        g.dragItem(x, y);
    }
}
