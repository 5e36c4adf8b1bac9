/*
 * Lets the user drag the wrapped content sideways from one edge to dismiss the screen. Until
 * wrap() sets the content, all touches fall through to FrameLayout. onInterceptTouchEvent records
 * the down point. It claims the gesture once a move that started in the edge strip goes outward
 * past the touch slop and more sideways than up or down. onTouchEvent then shifts the content by
 * translationX. On release it either animates the content off screen and tells the listener, or
 * animates it back. The dragging flag is the state the two handlers share.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content so that dragging it from the left edge to the right closes the
 * screen: past a third of the width the content slides out and the OnSwipeBackListener is told;
 * otherwise it slides back. The OnGestureCallback can refuse the gesture.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * EDGE_RIGHT mirrors the gesture: start near the right edge and drag left. Any other value
     * acts as EDGE_LEFT.
     */
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;

    /** The screen was swiped away. */
    public interface OnSwipeBackListener {
        void onSwipeBack();
    }

    /**
     * These two interfaces only rename OnSwipeBackListener and add no methods.
     */
    public interface SwipeBackListener extends OnSwipeBackListener {
    }

    public interface SwipeListener extends OnSwipeBackListener {
    }

    /** Asked before a swipe starts; false keeps the screen in place. */
    public interface OnGestureCallback {
        boolean onGesture();
    }

    private final int touchSlop;
    private final int edgeSize;
    private View content;
    private OnSwipeBackListener onSwipeBackListener;
    private OnGestureCallback onGestureCallback;
    private boolean enableGesture = true;
    private int edgeOrientation = EDGE_LEFT;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The edge strip is 24dp wide, for example 72px at density 3.0. A down outside it never
        // starts a swipe.
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /** Puts the content view inside this layout and returns the layout to use instead of it. */
    public View wrap(View view) {
        // The view is detached from its old parent first, because addView refuses a child that
        // already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Any earlier content is dropped, so only one child is ever moved.
        removeAllViews();
        // A content view with no background gets opaque white, so the views behind it do not show
        // through while it slides.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public View wrapContent(View view) {
        return wrap(view);
    }

    /** Turns the gesture on; the setup names are kept for the callers that use them. */
    public void setup() {
        enableGesture = true;
    }

    public void init() {
        setup();
    }

    public void setupSwipeBack() {
        setup();
    }

    public void enableSwipeBack() {
        setup();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeOrientation(int edgeOrientation) {
        this.edgeOrientation = edgeOrientation;
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        this.onSwipeBackListener = listener;
    }

    public void setOnGestureCallback(OnGestureCallback callback) {
        this.onGestureCallback = callback;
    }

    private boolean fromEdge(float x) {
        // On a 1080px layout at density 3, EDGE_RIGHT accepts x > 1008 and EDGE_LEFT accepts x <
        // 72.
        return edgeOrientation == EDGE_RIGHT ? x > getWidth() - edgeSize : x < edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new touch starts out not dragging, so state from the last gesture cannot
                // carry over.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // outward needs more than touchSlop of movement away from the chosen edge. A drag
                // back toward that edge never counts.
                boolean outward = edgeOrientation == EDGE_RIGHT ? dx < -touchSlop : dx > touchSlop;
                // The callback is asked only after the position checks pass. It may be asked again
                // on each move until it returns true.
                if (fromEdge(downX) && outward && Math.abs(dx) > Math.abs(dy)
                        && (onGestureCallback == null || onGestureCallback.onGesture())) {
                    dragging = true;
                    // Returning true takes the event stream from the children, so later events
                    // arrive in onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && enableGesture && content != null) {
            // When no child took the down, events come here without passing through interception.
            // Calling onInterceptTouchEvent runs the same bookkeeping and can set dragging.
            onInterceptTouchEvent(ev);
            // Consuming a down inside the edge strip keeps the following moves coming here.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && fromEdge(downX)) {
                super.onTouchEvent(ev);
                return true;
            }
        }
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The value is clamped so the content never moves past its resting place toward
                // the edge. With EDGE_LEFT, dx = -40 gives 0 and dx = 300 gives 300.
                content.setTranslationX(edgeOrientation == EDGE_RIGHT ? Math.min(0, dx) : Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is a third of the width. On a 1080px layout, a release at 361px
                // slides out and a release at 360px springs back.
                if (Math.abs(content.getTranslationX()) > getWidth() / 3f) {
                    float end = edgeOrientation == EDGE_RIGHT ? -getWidth() : getWidth();
                    // The listener is told only when the 150ms slide-out animation ends, when the
                    // content is already off screen.
                    content.animate().translationX(end).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (onSwipeBackListener != null) {
                                onSwipeBackListener.onSwipeBack();
                            }
                        }
                    }).start();
                } else {
                    content.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                // Other actions during a drag are consumed and ignored.
                return true;
        }
    }
}
