/*
 * Draws one filled circle centred in the view, sized to the shorter side, and shrinks it once
 * playAnimation starts a worker thread. The state that thread and the handler work on (radius,
 * animating flag, handler, listener) is public and also reachable through static accessors that
 * take the view. While animating, size changes do not reset the radius.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.widget.CircleAnimationThread;
import app.widget.CircleShapeHandler;

/**
 * A filled circle in the middle of the view. playAnimation shrinks it step by step (a thread posts
 * steps to the handler) and tells the listener when it is gone.
 */
public class CircleShapeView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Handler animHandler = new CircleShapeHandler(this);
    public float radius;
    /**
     * Volatile so a change made on one thread is seen on the others, since the animation runs on
     * its own thread.
     */
    public volatile boolean animating;
    public OnAnimationEndListener animListener;

    public CircleShapeView(Context context) {
        this(context, null);
    }

    public CircleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF0099FF"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize during the shrink would otherwise jump the circle back to full size.
        if (!animating) {
            radius = Math.min(w, h) / 2f;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of zero or less draws nothing, so the shrunk circle stays gone until a size
        // change while not animating.
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }

    /**
     * Shrinks the circle to nothing, then calls the listener; a call while shrinking is ignored.
     */
    public void playAnimation(OnAnimationEndListener listener) {
        if (animating) {
            return;
        }
        // The listener is stored and the flag set before the thread starts, so both are in place
        // when it runs, and a second call meanwhile returns at the check above.
        animListener = listener;
        animating = true;
        new CircleAnimationThread(this).start();
    }

    /**
     * Static accessors over the animation fields; they read and write them directly, and none of
     * them calls invalidate.
     */
    public static boolean isAnimating(CircleShapeView view) {
        return view.animating;
    }

    public static void setAnimating(CircleShapeView view, boolean animating) {
        view.animating = animating;
    }

    public static Handler getAnimHandler(CircleShapeView view) {
        return view.animHandler;
    }

    public static float getRadius(CircleShapeView view) {
        return view.radius;
    }

    public static void setRadius(CircleShapeView view, float radius) {
        view.radius = radius;
    }

    public static OnAnimationEndListener getAnimListener(CircleShapeView view) {
        return view.animListener;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
