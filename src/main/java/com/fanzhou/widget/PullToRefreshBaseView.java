/*
 * A FrameLayout that lets its first child be pulled down to start a refresh. onInterceptTouchEvent
 * records the press point and claims the gesture once the finger moves down past the touch slop
 * while the child is at its top. onTouchEvent then moves the child by half the finger distance. On
 * release past refreshDistance, the child is parked at that offset and the listener is called. On
 * any other end of the gesture, the child animates back. onRefreshComplete clears refreshing and
 * returns the child to zero.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container with pull-down refresh for the view it holds: dragging down while that view is at its
 * top moves it along, and letting go past the threshold calls the OnRefreshListener;
 * onRefreshComplete puts the view back.
 */
public class PullToRefreshBaseView extends FrameLayout {

    /** Asked to reload the content. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The content moves half as far as the finger; a 200 px drag moves it 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int refreshDistance;

    public PullToRefreshBaseView(Context context) {
        this(context, null);
    }

    public PullToRefreshBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The distance is 64 dp; at density 3 that is 192 px of offset, so about 384 px of finger
        // travel is needed.
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh and moves the content back to its place. */
    public void onRefreshComplete() {
        // No child is needed here; the animation is skipped when there is none.
        refreshing = false;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View content = getContent();
        // A pull is allowed only when it is enabled, no refresh runs, a listener is set, a child
        // exists and the child cannot scroll further up.
        return pullToRefreshEnabled && !refreshing && onRefreshListener != null
                && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts, and it is measured from the press point, so the
                // first touchSlop pixels are part of the drag.
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, later events of the gesture come to onTouchEvent instead of the
        // child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        // Without an active drag the event gets the default FrameLayout handling.
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Math.max stops the content at its rest position when the finger moves back above
                // the press point.
                content.setTranslationY(Math.max(0, (ev.getY() - downY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture never starts a refresh; it only springs back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && content.getTranslationY() >= refreshDistance) {
                    refreshing = true;
                    // The content stays offset by refreshDistance while refreshing, until
                    // onRefreshComplete animates it to 0.
                    content.animate().translationY(refreshDistance).setDuration(200).start();
                    onRefreshListener.onRefresh();
                } else {
                    content.animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
