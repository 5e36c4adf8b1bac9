/*
 * Adds left-swipe row menus to the refresh-and-load expandable list. On a down,
 * onInterceptTouchEvent picks the touched slideable ViewSwipeListItem and closes any other open
 * row. A mostly sideways move past the slop claims the gesture. onTouchEvent then scrolls the row
 * between 0 and its menu width and snaps it open or shut on release. openedItem is the single open
 * row, and performItemClick, performLongClick and closeSwipeMenu share it.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Refresh-and-load expandable list whose rows (ViewSwipeListItem) can be swiped left to show their
 * action menu; only one row is open at a time, and a tap elsewhere closes it.
 */
public class SwipeExpandableListView extends PullToRefreshAndLoadExpandableListView {

    public static final int SWIPE_DISABLED = 0;
    public static final int SWIPE_ENABLED = 1;
    /**
     * The SWIPE_MODE_ names are aliases of the two values above. Any mode other than
     * SWIPE_DISABLED allows swiping.
     */
    public static final int SWIPE_MODE_DISABLED = SWIPE_DISABLED;
    public static final int SWIPE_MODE_ENABLED = SWIPE_ENABLED;
    public static final int SWIPE_MODE_DEFAULT = SWIPE_ENABLED;

    private int swipeMode = SWIPE_ENABLED;
    private boolean openOnLongPress;
    private ViewSwipeListItem openedItem;
    private ViewSwipeListItem touchedItem;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Set when a down only closed another row's menu, so the click that follows is swallowed.
     */
    private boolean closedOnDown;
    private final int touchSlop;

    public SwipeExpandableListView(Context context) {
        this(context, null);
    }

    public SwipeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMode(int mode) {
        swipeMode = mode;
        if (mode == SWIPE_DISABLED) {
            closeSwipeMenu();
        }
    }

    /** Whether a long press on a row opens its menu. */
    public void setOpenLongClickMod(boolean open) {
        openOnLongPress = open;
    }

    public void closeSwipeMenu() {
        if (openedItem != null) {
            // Scrolling back to 0 hides the menu. Clearing the field lets later clicks reach the
            // list again.
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    /** Closes an open row menu and ends a pending page load. */
    public void reset() {
        closeSwipeMenu();
        setLoading(this, false);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A click while a menu is open, or after a down that closed one, only closes the menu. The
        // click is consumed and the list's item click handling is not run.
        if (openedItem != null || closedOnDown) {
            closedOnDown = false;
            closeSwipeMenu();
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canSwipe() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            closedOnDown = false;
            int position = pointToPosition((int) downX, (int) downY);
            // Only visible rows exist as children, so the position minus the first visible
            // position gives the child index.
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchedItem = row instanceof ViewSwipeListItem && ((ViewSwipeListItem) row).isSlideable()
                    ? (ViewSwipeListItem) row : null;
            if (openedItem != null && openedItem != touchedItem) {
                closeSwipeMenu();
                closedOnDown = true;
                // Returning true takes the rest of this gesture away from the rows.
                return true;
            }
        } else if (canSwipe() && ev.getAction() == MotionEvent.ACTION_MOVE && touchedItem != null) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swiping && touchedItem != null) {
            int max = touchedItem.getMenuWidth();
            // Dragging carries on from where the row sat at the down: from max if it was the open
            // row, otherwise from 0.
            int start = touchedItem == openedItem ? max : 0;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left opens the row further. With max 200 and start 0, dx =
                    // -150 gives 150. With start 200, dx = +50 gives 150. Results are clamped to
                    // 0..max.
                    int x = (int) (start - (ev.getX() - downX));
                    touchedItem.scrollTo(Math.max(0, Math.min(max, x)), 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swiping = false;
                    // The row snaps open only past half the menu width: with max 200, scrollX 101
                    // opens and 100 closes.
                    if (touchedItem.getScrollX() > max / 2) {
                        touchedItem.scrollTo(max, 0);
                        openedItem = touchedItem;
                    } else {
                        touchedItem.scrollTo(0, 0);
                        if (openedItem == touchedItem) {
                            openedItem = null;
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performLongClick() {
        // touchedItem is the row from the last down, so a long press opens that row fully and
        // makes it the open row.
        if (openOnLongPress && touchedItem != null && canSwipe()) {
            closeSwipeMenu();
            touchedItem.scrollTo(touchedItem.getMenuWidth(), 0);
            openedItem = touchedItem;
            return true;
        }
        return super.performLongClick();
    }

    private boolean canSwipe() {
        return swipeMode != SWIPE_DISABLED;
    }
}
