/*
 * Lets the user close a screen by dragging its content sideways from an edge. attachToActivity
 * must run first: it puts this layout between the window's decor view and the screen's content,
 * and until then content is null and every touch gets the FrameLayout defaults.
 * onInterceptTouchEvent records where a touch went down and takes over once a mostly horizontal
 * move past the touch slop heads inward from an allowed edge. onTouchEvent then moves the content
 * with the finger and, on release, finishes the screen or animates the content back; detach undoes
 * the reparenting.
 */
package com.elnoren.email.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content so that dragging it sideways from the screen's edge, past a third of
 * its width, closes the screen (or tells the finish listener); a shorter drag puts it back.
 */
public class EmailSwipeBackLayout extends FrameLayout {

    /** The edge a swipe starts from. */
    public enum Sliding {
        LEFT, RIGHT, ALL
    }

    /** Told instead of finishing the screen when a swipe closes it. */
    public interface SwipeFinishListener {
        void onSwipeFinish();
    }

    private Activity activity;
    private View content;
    private Sliding slidingMode = Sliding.LEFT;
    private boolean gestureEnabled = true;
    private SwipeFinishListener finishListener;
    private final int touchSlop;
    private final int edgeSize;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * +1 when the touch went down in the left strip, so the drag must go right; -1 otherwise, so
     * it must go left. Set again on every down.
     */
    private int direction;

    public EmailSwipeBackLayout(Context context) {
        this(context, null);
    }

    public EmailSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Width of each edge strip in pixels: 24 dp, so 72 px at density 3.
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the screen's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is taken as the content. It is removed before being added
        // here because a view can have only one parent.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /** Gives the content back to the window. */
    public void detach() {
        if (activity == null || content == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeView(content);
        decor.removeView(this);
        decor.addView(content);
    }

    /** Puts the content back in place, as when the screen shows again after a cancelled swipe. */
    public void resume() {
        if (content != null) {
            content.setTranslationX(0);
        }
    }

    public void setSlidingMode(Sliding slidingMode) {
        this.slidingMode = slidingMode;
    }

    public void setEnableGesture(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setSwipeBackFinishListener(SwipeFinishListener listener) {
        finishListener = listener;
    }

    private boolean startsAtEdge(float x) {
        boolean left = x <= edgeSize && slidingMode != Sliding.RIGHT;
        // In ALL mode both strips count; LEFT rejects the right strip and RIGHT rejects the left
        // one. Example: with width 1080 and edgeSize 72, x 1020 is in the right strip and x 500 is
        // in neither.
        boolean right = x >= getWidth() - edgeSize && slidingMode != Sliding.LEFT;
        return left || right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!gestureEnabled || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Only the left strip gives +1, so a down in the right strip or in the middle gets
                // -1. The middle case never drags because startsAtEdge fails.
                direction = downX <= edgeSize ? 1 : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // All four must hold: the touch started in an allowed strip, horizontal travel
                // exceeds the slop, it exceeds vertical travel, and it points inward (direction +1
                // needs dx > 0).
                if (startsAtEdge(downX) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && dx * direction > 0) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once dragging is set, this layout takes the rest of the gesture and the framework sends
        // the children ACTION_CANCEL.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no child took the down, later events come here without passing through
        // interception, so the same detection is run by hand.
        if (!dragging && gestureEnabled && content != null) {
            onInterceptTouchEvent(event);
            // Claiming a down at an edge is what makes the later moves arrive here at all; a down
            // elsewhere falls through to the default handling.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && startsAtEdge(downX)) {
                super.onTouchEvent(event);
                return true;
            }
        }
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped so the content follows the finger only inward; dragging back past the
                // start point leaves it at 0.
                content.setTranslationX(direction > 0 ? Math.max(0, dx) : Math.min(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared first so the next gesture starts fresh; ACTION_CANCEL is handled like a
                // release.
                dragging = false;
                // At width 1080 the threshold is 360 px, so a release at 361 px finishes and one
                // at 360 px springs back. When a listener is set it replaces activity.finish().
                if (Math.abs(content.getTranslationX()) > getWidth() / 3f) {
                    if (finishListener != null) {
                        finishListener.onSwipeFinish();
                    } else if (activity != null) {
                        activity.finish();
                    }
                } else {
                    content.animate().translationX(0).start();
                }
                return true;
            default:
                return true;
        }
    }
}
