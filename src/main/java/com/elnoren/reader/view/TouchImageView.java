/*
 * Displays an image and feeds every touch through a GestureDetector, while tracking how many
 * fingers are down. A confirmed single tap schedules an ImageCloseTask on a Timer after
 * CLOSE_DELAY. A double tap animates the view's own scale between 1 and 2. touchCount and the
 * animating flag are exposed through static getters.
 */
package com.elnoren.reader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.reader.view.ImageCloseTask;

import java.util.Timer;

/**
 * Shows an image full screen: a double tap zooms it in or out, a single tap closes the screen
 * once no finger is down and no zoom is running.
 */
public class TouchImageView extends ImageView {
    /** How long a single tap waits before the screen closes, so a double tap can come. */
    public static final long CLOSE_DELAY = 300;

    /**
     * The number of fingers currently down, kept up to date in onTouchEvent.
     */
    private int touchCount;
    private boolean animating;
    /**
     * The current zoom, also applied as the view's scaleX and scaleY; 1 means unzoomed.
     */
    private float scale = 1f;
    /**
     * Created on the first single tap and reused after that; cancelled and dropped when the view
     * leaves its window.
     */
    private Timer timer;
    private final GestureDetector detector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector see the rest of the gesture, so
                // taps and double taps are recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                scheduleClose();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 zooms back to 1; otherwise the image zooms to 2.
                zoom(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    public static int getTouchCount(TouchImageView view) {
        return view.touchCount;
    }

    public static boolean isAnimating(TouchImageView view) {
        return view.animating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // getPointerCount already includes the finger just put down.
                touchCount = event.getPointerCount();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still counts the finger being lifted, hence the minus one: with
                // two fingers down, lifting one leaves 1.
                touchCount = event.getPointerCount() - 1;
                break;
            default:
                break;
        }
        detector.onTouchEvent(event);
        // The event is always consumed, so the later events of the gesture keep arriving.
        return true;
    }

    private void scheduleClose() {
        if (timer == null) {
            timer = new Timer();
        }
        // The task runs on the Timer's background thread after CLOSE_DELAY milliseconds.
        timer.schedule(new ImageCloseTask(this), CLOSE_DELAY);
    }

    private void zoom(float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(scale, to);
        animator.addUpdateListener(animation -> {
            // Runs on each animation frame and writes the running value back into scale, so the
            // next double tap decides from the current zoom.
            scale = (float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animating = false;
            }
        });
        // Set before start and cleared in onAnimationEnd, so it stays true for the whole run.
        animating = true;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Cancelling the timer drops any close task still pending once the view is gone.
            timer.cancel();
            timer = null;
        }
    }
}
