/*
 * Lays out calendar pages in a line, snaps scrolling to one page at a time with a PagerSnapHelper,
 * and tells a PageListener which page is centered and whether it is the first or last. The
 * listener is called after each completed layout and whenever scrolling comes to rest. Both paths
 * share the atStart and atEnd flags, which the idle path uses to skip repeat reports while the
 * first or last page stays in place. Pages are found through the snap helper, so a snapped child
 * is reported only if it is a BaseCalendarView.
 */
package widget.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.elnoren.mobile.wifi.calendarview.BaseCalendarView;

public final class CalendarLayoutManager extends LinearLayoutManager implements
        RecyclerView.OnChildAttachStateChangeListener {

    public interface PageListener {
        void onPageChanged(BaseCalendarView centerCalendarView, int itemCount,
                           int centerPosition, boolean atStart, boolean atEnd);
    }

    /**
     * Log tag for exceptions caught during layout.
     */
    public static final String TAG = "c";

    public final PagerSnapHelper snapHelper;

    /**
     * May be null, in which case neither notifying path does anything.
     */
    public PageListener pageListener;

    public boolean atEnd = false;

    public boolean atStart = false;


    public CalendarLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is bound here, so snapping and findSnapView work only after the
        // RecyclerView is attached to a window.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An exception thrown by the base layout is logged here and not passed on to the
            // caller.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (pageListener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (!(snapView instanceof BaseCalendarView)) {
            return;
        }
        int snapPosition = getPosition(snapView);
        int itemCount = getItemCount();
        // With 12 items, position 0 sets atStart, position 11 sets atEnd and position 5 clears
        // both. A single item counts only as the start, because the first branch wins.
        if (snapPosition == 0) {
            atStart = true;
            atEnd = false;
        } else if (snapPosition + 1 == itemCount) {
            atEnd = true;
            atStart = false;
        } else {
            atStart = false;
            atEnd = false;
        }
        // Every completed layout is reported, even when the flags did not change, using the
        // position of the current snap view.
        View nearestView = snapHelper.findSnapView(this);
        if (nearestView != null) {
            int actingPosition = getPosition(nearestView);
            pageListener.onPageChanged((BaseCalendarView) snapView, itemCount, actingPosition, atStart, atEnd);
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (!(snapView instanceof BaseCalendarView)) {
                return;
            }
            int snapPosition = getPosition(snapView);
            int itemCount = getItemCount();
            // Returning early while already at the start or end stops repeated idle states on the
            // first or last page from notifying again. Middle pages are reported on every idle
            // state.
            if (snapPosition == 0) {
                if (atStart) {
                    return;
                }
                atStart = true;
                atEnd = false;
            } else if (snapPosition + 1 == itemCount) {
                if (atEnd) {
                    return;
                }
                atEnd = true;
                atStart = false;
            } else {
                atStart = false;
                atEnd = false;
            }
            pageListener.onPageChanged((BaseCalendarView) snapView, itemCount, snapPosition, atStart, atEnd);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State
            state) {
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State
            state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * These child attach and detach callbacks are registered in onAttachedToWindow but do nothing.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
