/*
 * Lets the user reorder the items of a grid by dragging them, and reports each step to a listener
 * that can rearrange the data. Touches are recorded in dispatchTouchEvent before the long-click
 * handler reads them, so startDrag knows where the finger holds the item. While dragging is true,
 * onTouchEvent moves the picture and queues the scroll runnable on each move, and stopDrag ends
 * the drag on up or cancel. The runnables and listeners built from this grid reach its private
 * state only through the static accessors at the end. A new drag cannot start until the flag that
 * setLayoutDone sets is true again.
 */
package com.elnoren.mobile.note.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.note.detail.GridLayoutRunnable;
import app.note.detail.GridScrollRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items are sorted by dragging: a long press lifts the item (its picture follows the
 * finger in the drag image view that the screen gives), passing another item moves it there, a
 * finger held beyond the top or bottom edge scrolls the grid, and letting go lays the cells out
 * again from the drop position.
 */
public class GridView extends android.widget.GridView {

    /** Told of a drag: the press, each move from one position to another, and the drop. */
    public interface OnItemDragListener {
        void onDragFinished(int selectItem, int position);

        void onItemMoved(int oldPosition, int newPosition);

        void onItemPressed(int newPosition);
    }

    /** Told when the cells are laid out again after a drop, with the position the drag began at. */
    public interface OnLayoutListener {
        void onLayoutReady(int dragPosition);
    }

    /** One item's view and where it stands in the grid. */
    public class Cell {
        /**
         * Set again by layoutAt from the child now shown at the cell's position, together with its
         * left and top in grid coordinates.
         */
        public View view;
        public int x;
        public int y;

        public Cell(View view, int x, int y) {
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

    private OnItemDragListener onItemDragListener;
    private OnLayoutListener onLayoutListener;
    private ImageView dragImageView;
    private final List<Cell> cells = new ArrayList<>();
    private final Handler scrollHandler = new Handler();
    private final Runnable scrollRunnable = new GridScrollRunnable(this);
    /**
     * True from startDrag to stopDrag; while it is set this grid handles the touch events itself
     * and does not scroll them.
     */
    private boolean dragging;
    /**
     * Set false when a drag starts, and set true again only through setLayoutDone, so a second
     * long press before that is ignored.
     */
    private boolean layoutDone = true;
    /**
     * dragPosition keeps the position the drag began at, and dropPosition follows the finger; both
     * start equal, at the pressed position.
     */
    private int dragPosition = INVALID_POSITION;
    private int dropPosition = INVALID_POSITION;
    /**
     * The last touch point in this grid's coordinates, taken from every event before it is
     * dispatched.
     */
    private int touchX;
    private int touchY;
    /** Where the finger holds the lifted item, from its left top corner. */
    private int offsetX;
    private int offsetY;
    /**
     * Lines one eighth of the height in from the top and bottom edges; the scroll runnable reads
     * them through the accessors.
     */
    private int topBound;
    private int bottomBound;

    public GridView(Context context) {
        super(context);
        init();
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no click follows the drag.
                startDrag(view, position);
                return true;
            }
        });
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.onItemDragListener = listener;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    /** The view, over the grid, that shows the lifted item while it is dragged. */
    public void setDragImageView(ImageView dragImageView) {
        this.dragImageView = dragImageView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: for a height of 800 the bounds are 100 and 700.
        topBound = h / 8;
        bottomBound = h - h / 8;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveDragImage();
                // Removing before posting keeps at most one scroll step waiting, however many move
                // events arrive.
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
        return true;
    }

    private void startDrag(View view, int position) {
        // Without a drag image view there is nothing to show, so the long press does nothing.
        if (dragImageView == null || !layoutDone) {
            return;
        }
        dragging = true;
        layoutDone = false;
        dragPosition = position;
        dropPosition = position;
        // Example: a touch at 150, 90 on a cell whose left top is 120, 60 gives an offset of 30,
        // 30, so the picture keeps that point under the finger.
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        view.setDrawingCacheEnabled(true);
        // The picture is copied out of the drawing cache because the cache is turned off on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        dragImageView.setImageBitmap(bitmap);
        dragImageView.setVisibility(View.VISIBLE);
        moveDragImage();
        // The cell itself is hidden so that only the moving picture shows the lifted item.
        view.setVisibility(View.INVISIBLE);
        if (onItemDragListener != null) {
            onItemDragListener.onItemPressed(position);
        }
    }

    private void moveDragImage() {
        // The grid's own left and top are added because the picture is placed in the parent's
        // coordinates. Example: a grid at left 20, a touch at 150 and an offset of 30 put the
        // picture at x 140.
        dragImageView.setX(getLeft() + touchX - offsetX);
        dragImageView.setY(getTop() + touchY - offsetY);
    }

    private void stopDrag() {
        dragging = false;
        scrollHandler.removeCallbacks(scrollRunnable);
        if (onItemDragListener != null) {
            // Both the start position and the final position are reported, so the listener sees
            // the whole move; when they are equal, nothing moved.
            onItemDragListener.onDragFinished(dragPosition, dropPosition);
        }
        // The new layout is posted so that it runs after the listener's changes have been handled.
        post(new GridLayoutRunnable(this));
    }

    /** The finger is at x, y: the lifted item moves to the position under it. */
    private void dragMove(int x, int y) {
        int position = pointToPosition(x, y);
        // A point between cells or over the current drop position changes nothing and reports
        // nothing.
        if (position == INVALID_POSITION || position == dropPosition) {
            return;
        }
        if (onItemDragListener != null) {
            onItemDragListener.onItemMoved(dropPosition, position);
        }
        dropPosition = position;
        // Posted so that the child visibility is set after the listener's move, which may
        // rearrange the children, has run. The child at the new drop position stays hidden only
        // while the drag is still going on.
        post(new Runnable() {
            @Override
            public void run() {
                // Adapter positions are turned into child indices by subtracting the first visible
                // position.
                View child = getChildAt(dropPosition - getFirstVisiblePosition());
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(getChildAt(i) == child && dragging ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Takes the shown children as the cells; the one at the drop position slides from where the
     * lifted picture was let go (finger position less the hold offset) to its place.
     */
    private void layoutAt(int position, int holdX, int holdY) {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cells are indexed by adapter position, so the list must hold an entry for every
            // visible position.
            Cell cell = cells.get(first + i);
            cell.view = child;
            cell.x = child.getLeft();
            cell.y = child.getTop();
            child.setVisibility(View.VISIBLE);
            if (first + i == position) {
                // The translation puts the child back where the picture was let go. Example: a
                // touch at 300, a hold offset of 30 and a child left of 240 give a start of 30,
                // and the animation slides it to 0 in 200 ms.
                child.setTranslationX(touchX - holdX - child.getLeft());
                child.setTranslationY(touchY - holdY - child.getTop());
                child.animate().translationX(0).translationY(0).setDuration(200).start();
            }
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static OnLayoutListener getOnLayoutListener(GridView g) {
        return g.onLayoutListener;
    }

    public static int getDragPosition(GridView g) {
        return g.dragPosition;
    }

    public static int getDropPosition(GridView g) {
        return g.dropPosition;
    }

    public static void setLayoutDone(GridView g, boolean done) {
        g.layoutDone = done;
    }

    public static View getDragImageView(GridView g) {
        return g.dragImageView;
    }

    public static List<Cell> getCells(GridView g) {
        return g.cells;
    }

    public static void layoutCells(GridView g, int position, int holdX, int holdY) {
        g.layoutAt(position, holdX, holdY);
    }

    public static int getOffsetX(GridView g) {
        return g.offsetX;
    }

    public static int getOffsetY(GridView g) {
        return g.offsetY;
    }

    public static int getTouchX(GridView g) {
        return g.touchX;
    }

    public static int getTouchY(GridView g) {
        return g.touchY;
    }

    public static int getTopBound(GridView g) {
        return g.topBound;
    }

    public static int getBottomBound(GridView g) {
        return g.bottomBound;
    }

    public static Handler getScrollHandler(GridView g) {
        return g.scrollHandler;
    }

    public static Runnable getScrollRunnable(GridView g) {
        return g.scrollRunnable;
    }

    public static void onDragMove(GridView g, int x, int y) {
        g.dragMove(x, y);
    }
}
