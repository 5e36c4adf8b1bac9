// Stand-in for AndroidSwipeLayout (com.daimajia.swipe; not served by any registry): SwipeLayout.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A row whose top ("surface") view slides aside to show the view behind it. The stand-in supports
 * the right edge: a left swipe opens it, a right swipe or (with click-to-close) a tap closes it.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Top, Right, Bottom }

    private final Map<DragEdge, View> dragEdges = new HashMap<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private boolean open;
    private float downX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The mode is stored but never read, so only the surface moves; in the library PullOut also
     * slides the hidden view along.
     */
    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
    }

    public void addDrag(DragEdge edge, View child) {
        dragEdges.put(edge, child);
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    /** The top-most child: the one the user sees and swipes. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open() {
        View bottom = dragEdges.get(DragEdge.Right);
        View surface = getSurfaceView();
        if (bottom != null && surface != null) {
            // The surface jumps to its open place at once, whereas the library's open() animates
            // the slide.
            surface.setTranslationX(-bottom.getWidth());
            open = true;
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (open && clickToClose) {
                    close();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (dx < -touchSlop && !open) {
                    open();
                    return true;
                }
                if (dx > touchSlop && open) {
                    close();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
