/*
 * Adds left-swipe row menus and a paging-footer API to the pull-to-refresh list. The down picks
 * the touched slideable row, and a sideways move past the slop claims the gesture and scrolls that
 * row. On release the row snaps open or shut. A down that closes another row swallows the rest of
 * that gesture through closingTouch. The many mode, close and load methods are aliases that lead
 * into setSwipeMode, setSwipeEnabled, closeOpenedItems, setLoading, setLoadFinished and
 * loadComplete.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Paged, pull-to-refresh list whose rows (ViewSwipeListItem) can be swiped left to show their
 * action buttons. One row is open at a time; touching elsewhere or closeOpenedItems() closes it.
 */
public class SwipeListView extends PullToRefreshAndLoadListView {

    /**
     * Every mode name below equals SWIPE_MODE_LEFT. Only SWIPE_MODE_NONE turns swiping off, and
     * canSwipe also needs swipeEnabled.
     */
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_LEFT = 1;
    public static final int SWIPE_MODE_DEFAULT = SWIPE_MODE_LEFT;
    public static final int DEFAULT_SWIPE_MODE = SWIPE_MODE_LEFT;
    public static final int SWIPE_MODE = SWIPE_MODE_LEFT;
    public static final int SWIPE_MODE_ENABLED = SWIPE_MODE_LEFT;
    public static final int MODE_SWIPE = SWIPE_MODE_LEFT;
    public static final int MODE_RIGHT = SWIPE_MODE_LEFT;
    public static final int SLIDE_MODE = SWIPE_MODE_LEFT;
    public static final int DEFAULT_MODE = SWIPE_MODE_LEFT;
    public static final int MODE_DEFAULT = SWIPE_MODE_LEFT;

    /**
     * States for setFooterState. Any value other than FOOTER_LOADING clears the loading state.
     */
    public static final int FOOTER_NORMAL = 0;
    public static final int FOOTER_LOADING = 1;

    private final int touchSlop;
    private int swipeMode = SWIPE_MODE_DEFAULT;
    /**
     * Swiping needs this flag and a mode other than SWIPE_MODE_NONE. The two are set separately.
     */
    private boolean swipeEnabled = true;
    private boolean openOnLongPress;
    private ViewSwipeListItem touchedItem;
    private ViewSwipeListItem openedItem;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * True from a down that only closed an open row until that gesture's up or cancel. None of its
     * events reach the rows or the list.
     */
    private boolean closingTouch;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initSwipe() {
        // Turns the flag back on but leaves swipeMode alone, so a mode of SWIPE_MODE_NONE still
        // blocks swiping.
        swipeEnabled = true;
        closeOpenedItems();
    }

    public void setSwipeMode(int mode) {
        swipeMode = mode;
        if (mode == SWIPE_MODE_NONE) {
            closeOpenedItems();
        }
    }

    public void setMode(int mode) {
        setSwipeMode(mode);
    }

    public void setSlideMode(int mode) {
        setSwipeMode(mode);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            closeOpenedItems();
        }
    }

    public void setSwipeFlag(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    public void setDragEnabled(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    /** Whether a long press on a row opens it instead of the list's long-click handling. */
    public void setOpenLongClickMod(boolean open) {
        openOnLongPress = open;
    }

    public void setOpenOnLongPress(boolean open) {
        openOnLongPress = open;
    }

    public void setSwipeOpenOnLongPress(boolean open) {
        openOnLongPress = open;
    }

    public boolean hasOpenedItem() {
        return openedItem != null;
    }

    public boolean isRightShown() {
        return hasOpenedItem();
    }

    public void closeOpenedItems() {
        // Only the tracked row is scrolled back. Other children are never checked.
        if (openedItem != null) {
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    public void closeOpenedItem() {
        closeOpenedItems();
    }

    public void closeSwipedItems() {
        closeOpenedItems();
    }

    public void closeMenu() {
        closeOpenedItems();
    }

    public void closeSwipedItem() {
        closeOpenedItems();
    }

    public void hiddenRight() {
        closeOpenedItems();
    }

    public void setFooterState(int state) {
        setLoading(this, state == FOOTER_LOADING);
    }

    public void setupFooter() {
        setFooterVisible(true);
    }

    public void hideFooter() {
        setFooterVisible(false);
    }

    /** Shows the footer with the given text, or hides it. */
    public void showFooter(boolean visible, String message) {
        if (visible) {
            // The footer's has-more state is taken from whether auto load is on.
            setLoadFinished(hasMoreData(), message);
        } else {
            hideFooter();
        }
    }

    public boolean hasMoreData() {
        return isAutoLoadEnabled(this);
    }

    public void completeLoad() {
        loadComplete();
    }

    public void finishLoading() {
        loadComplete();
    }

    public void onLoadComplete() {
        loadComplete();
    }

    public void finishLoadMore() {
        loadComplete();
    }

    public void finishLoadMore(boolean hasMore, String message) {
        setLoadFinished(hasMore, message);
    }

    public void finishLoad(boolean hasMore, String message) {
        setLoadFinished(hasMore, message);
    }

    public void setFooter(boolean hasMore, String message) {
        setLoadFinished(hasMore, message);
    }

    public void resetLoadMore() {
        setLoading(this, false);
    }

    public void resetLoadingState() {
        setLoading(this, false);
    }

    public void reset() {
        closeOpenedItems();
        setLoading(this, false);
    }

    /** Closes the slid-open row with its action menu. */
    public void dismissPopup() {
        closeOpenedItems();
    }

    public void resetSlide() {
        closeOpenedItems();
    }

    /** Slides open the row at the list position, closing any other one. */
    public void setSlidePosition(int position) {
        closeOpenedItems();
        // Only a visible row can be opened. Out of range, getChildAt returns null and the
        // instanceof check fails, so nothing opens.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof ViewSwipeListItem && ((ViewSwipeListItem) row).isSlideable()) {
            ViewSwipeListItem item = (ViewSwipeListItem) row;
            // Scrolling by the menu width shows every action button. Recording the row as
            // openedItem means the next down elsewhere closes it.
            item.scrollTo(item.getMenuWidth(), 0);
            openedItem = item;
        }
    }

    /** Shows the refreshing header and asks the refresh listener to reload the list. */
    public void reload() {
        startRefresh();
    }

    /** Shows the refreshing header while the list's first load runs. */
    public void showLoading() {
        showRefreshing();
    }

    /**
     * Asks the refresh listener to reload the list, with the refreshing header shown when
     * showHeader is set; a non-empty message is shown as the footer text meanwhile.
     */
    public void refreshData(boolean showHeader, String message) {
        // A null or empty message leaves the footer text as it is.
        if (message != null && message.length() > 0) {
            setLoadFinished(isAutoLoadEnabled(this), message);
        }
        if (showHeader) {
            startRefresh();
        } else if (!isRefreshing()) {
            OnRefreshListener listener = getRefreshListener(this);
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    public boolean isLoadingMore() {
        return isLoading(this);
    }

    public void finishLoadingMore() {
        loadComplete();
    }

    public void stopLoading() {
        loadComplete();
    }

    /** Shows or hides the bar under the list (its footer). */
    public void setToolbarVisible(boolean visible) {
        setFooterVisible(visible);
    }

    /** As setToolbarVisible(visible), the bar saying message when one is given. */
    public void setToolbarVisible(boolean visible, String message) {
        setFooterVisible(visible);
        // A null message only shows the footer and leaves its text unchanged.
        if (visible && message != null) {
            setLoadFinished(isAutoLoadEnabled(this), message);
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // This also covers a tap on the open row itself. That down does not close it, so the click
        // closes it here and is consumed.
        if (openedItem != null) {
            closeOpenedItems();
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
            closingTouch = false;
            int position = pointToPosition((int) downX, (int) downY);
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchedItem = row instanceof ViewSwipeListItem && ((ViewSwipeListItem) row).isSlideable()
                    ? (ViewSwipeListItem) row : null;
            // A down on any other row, or on no row, closes the open row and claims the gesture at
            // once.
            if (openedItem != null && openedItem != touchedItem) {
                closeOpenedItems();
                closingTouch = true;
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
        // Every event of a closing gesture is consumed. The flag clears on up or cancel, so the
        // next gesture is handled normally.
        if (closingTouch) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                closingTouch = false;
            }
            return true;
        }
        if (swiping && touchedItem != null) {
            int max = touchedItem.getMenuWidth();
            // The drag starts from max if the touched row was the open one, otherwise from 0.
            int start = touchedItem == openedItem ? max : 0;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // With max 200 and start 0, dx = -150 scrolls to 150. With start 200, dx = +50
                    // also gives 150. The result is clamped to 0..max.
                    int x = (int) (start - (ev.getX() - downX));
                    touchedItem.scrollTo(Math.max(0, Math.min(max, x)), 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swiping = false;
                    // The row snaps open only past half the menu: with max 200, scrollX 101 opens
                    // and 100 closes.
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
        // touchedItem comes from the last down, so a long press opens that row fully and makes it
        // the open row.
        if (openOnLongPress && touchedItem != null && canSwipe()) {
            closeOpenedItems();
            touchedItem.scrollTo(touchedItem.getMenuWidth(), 0);
            openedItem = touchedItem;
            return true;
        }
        return super.performLongClick();
    }

    private boolean canSwipe() {
        return swipeEnabled && swipeMode != SWIPE_MODE_NONE;
    }
}
