package com.elnoren.mobile.chat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import chat.attachment.listeners.MsgCountAnimationEndListener;
import chat.attachment.listeners.MsgCountAnimationUpdater;

/**
 * The red unread-count badge that can be dragged: it follows the finger, stretched to its start
 * by a band; let go far enough and the unread messages are cleared, let go near and it springs
 * back to its place.
 */
public class MsgCountView extends View {

    /** Told when the badge is dragged off (clear the unread count) or back in place. */
    public interface OnCountDragListener {
        void onDragOut();

        void reset();
    }

    // Release distance, in radii, past which the badge counts as dragged off.
    private static final float DRAG_OUT_RADII = 6f;

    public OnCountDragListener listener;
    public PointF startPoint = new PointF();
    public PointF touchPoint = new PointF();
    public float radius;
    public String countText = "";
    public boolean dragging;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MsgCountView(Context context) {
        super(context);
        init();
    }

    public MsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint.setColor(Color.parseColor("#FF3B30"));
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        radius = 9 * getResources().getDisplayMetrics().density;
        textPaint.setTextSize(radius);
    }

    public static OnCountDragListener getListener(MsgCountView view) {
        return view.listener;
    }

    public static PointF getStartPoint(MsgCountView view) {
        return view.startPoint;
    }

    public static PointF getTouchPoint(MsgCountView view) {
        return view.touchPoint;
    }

    /** The point the fraction of the way from one point to the other. */
    public static PointF interpolate(MsgCountView view, PointF from, PointF to, float fraction) {
        return new PointF(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction);
    }

    public void setListener(OnCountDragListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        countText = count > 99 ? "99+" : String.valueOf(count);
        setVisibility(count > 0 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startPoint.set(w / 2f, h / 2f);
        touchPoint.set(startPoint.x, startPoint.y);
        radius = Math.min(w, h) / 2f;
        textPaint.setTextSize(radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragging) {
            circlePaint.setStrokeWidth(radius);
            canvas.drawLine(startPoint.x, startPoint.y, touchPoint.x, touchPoint.y, circlePaint);
        }
        canvas.drawCircle(touchPoint.x, touchPoint.y, radius, circlePaint);
        float textY = touchPoint.y - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(countText, touchPoint.x, textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                touchPoint.set(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchPoint.set(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                float dx = touchPoint.x - startPoint.x;
                float dy = touchPoint.y - startPoint.y;
                if (Math.sqrt(dx * dx + dy * dy) > radius * DRAG_OUT_RADII) {
                    touchPoint.set(startPoint.x, startPoint.y);
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onDragOut();
                    }
                } else {
                    springBack();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the badge from where it was let go back to its place. */
    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new MsgCountAnimationUpdater(this, new PointF(touchPoint.x, touchPoint.y)));
        animator.addListener(new MsgCountAnimationEndListener(this));
        animator.start();
    }
}
