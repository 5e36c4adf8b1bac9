/*
 * Full-frame touch layer that turns drags into three kinds of slide callbacks on a VoicePlayer
 * listener: a horizontal seek, a vertical slide on the left half, or a vertical slide on the right
 * half. On ACTION_MOVE the direction is fixed once the drag passes the system touch slop, and
 * dispatchSwipe reports each movement as a fraction of the view's width or height. Every event is
 * also fed to a GestureDetector, and its result becomes the return value of onTouchEvent.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.live.ui.VideoControlGestureListener;
import lib.app.mobile.live.VoicePlayer;

public class LiveVideoControlView extends FrameLayout {

    /**
     * Minimum horizontal travel in pixels before a seek step is reported. Smaller moves accumulate
     * because downX is not reset until the threshold is met.
     */
    public static final float SWIPE_THRESHOLD = 2.5F;
    /**
     * The field initialiser runs after the superclass constructor, so getContext() already returns
     * the context here.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new VideoControlGestureListener(this));

    public float downX;
    public float downY;

    public boolean swipingLeft;
    public boolean swipingRight;
    public boolean seeking;

    /**
     * The device's scaled touch slop, read in every constructor. resolveDirection uses it to tell
     * a deliberate drag from jitter.
     */
    public final float touchSlop;
    public VoicePlayer operationListener;

    public LiveVideoControlView(Context context) {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public LiveVideoControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public LiveVideoControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    // 手势支持
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float dx;
        float dy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // The listener is optional, and each callback is guarded so touches work without
                // one.
                if (operationListener != null) {
                    operationListener.onTouchStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dx = x - downX;
                dy = y - downY;
                // The direction is fixed once per gesture and cleared on ACTION_UP or
                // ACTION_CANCEL.
                if (!swipingLeft && !swipingRight && !seeking) {
                    resolveDirection(Math.abs(dx), Math.abs(dy));
                }
                dispatchSwipe(dx, dy, x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Clearing all three flags lets the next gesture choose its direction afresh.
                // ACTION_CANCEL below does the same.
                setSwipeState(false, false, false);
                if (operationListener != null) {
                    operationListener.onTouchEnd();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setSwipeState(false, false, false);
                if (operationListener != null) {
                    operationListener.onTouchEnd();
                }
                break;
        }
        // Whether later events of a gesture are delivered depends on what the detector reports for
        // ACTION_DOWN, because that becomes this method's return value.
        return gestureDetector.onTouchEvent(event);
    }

    private void setSwipeState(boolean left, boolean right, boolean seek) {
        swipingLeft = left;
        swipingRight = right;
        seeking = seek;
    }

    private void dispatchSwipe(float dx, float dy, float x, float y) {
        // A seek step is dx divided by the width, so a 50 px move on a 1000 px view gives 0.05.
        // Vertical steps are the negated dy over the height, so dragging up 40 px on an 800 px
        // view gives 0.05. Vertical steps are reported on every move with no threshold, and the
        // reference point is reset after each report so steps are incremental.
        if (seeking) {
            if (Math.abs(dx) >= SWIPE_THRESHOLD) {
                float step = dx / getWidth();
                if (operationListener != null) {
                    operationListener.onHorizontalSlide(step);
                }
                downX = x;
            }
        } else if (swipingLeft) {
            float step = -dy / (float) getHeight();
            if (operationListener != null) {
                operationListener.onLeftVerticalSlide(step);
            }
            downY = y;
        } else if (swipingRight) {
            float step = -dy / getHeight();
            if (operationListener != null) {
                operationListener.onRightVerticalSlide(step);
            }
            downY = y;
        }
    }

    private void resolveDirection(float dx, float dy) {
        // Nothing is decided until either axis reaches the slop. Horizontal wins whenever dx
        // reaches it, even if dy is larger. Otherwise the side comes from downX: a start in the
        // left half gives a left slide, while a start at exactly 0 or at half the width or more
        // gives a right slide.
        if (dx < touchSlop && dy < touchSlop) {
            return;
        }
        if (dx >= touchSlop) {
            setSwipeState(false, false, true);
        } else {
            if (downX > 0 && downX < getWidth() * 0.5F) {
                setSwipeState(true, false, false);
            } else {
                setSwipeState(false, true, false);
            }
        }
    }

    // 控制行为监听
    public static VoicePlayer getOperationListener(LiveVideoControlView view) {
        return view.operationListener;
    }

    public void setOnLiveOperationListener(VoicePlayer listener) {
        this.operationListener = listener;
    }
}
