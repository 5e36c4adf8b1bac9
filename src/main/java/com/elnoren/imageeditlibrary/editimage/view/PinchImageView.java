/*
 * Scales the image with a two-finger pinch and passes touch phases on. Every event goes first to
 * the scale detector, which updates pinchScale and the view's scale, and then down, move and up
 * are reported to touchListener. When a pinch ends, onPinchListener is told once with this view,
 * and resetPinch puts the factor and view scale back to 1.
 */
package com.elnoren.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.lib.imageedit.editimage.callback.TouchListener;

/**
 * 可双指缩放的图片；触摸的按下、移动、抬起告诉 TouchListener，缩放后告诉 OnPinchListener。
 */
public class PinchImageView extends ImageView {

    public interface OnPinchListener {
        void onImagePinched(PinchImageView src);
    }

    public OnPinchListener onPinchListener;
    public TouchListener touchListener;
    public ScaleGestureDetector scaleDetector;
    /**
     * The running pinch factor, kept between 1 and 4. Each detector step multiplies it rather than
     * replacing it.
     */
    public float pinchScale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp example: at 3.5 a step factor of 1.2 gives 4.2, which becomes 4. At 1 a
                // factor of 0.8 stays at 1, so the image never shrinks below its unscaled size.
                pinchScale = Math.max(1f, Math.min(4f, pinchScale * detector.getScaleFactor()));
                setScaleX(pinchScale);
                setScaleY(pinchScale);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (onPinchListener != null) {
                    onPinchListener.onImagePinched(PinchImageView.this);
                }
            }
        });
    }

    public void setOnPinchListener(OnPinchListener listener) {
        this.onPinchListener = listener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void resetPinch() {
        pinchScale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (touchListener != null) {
            // Only the first finger's down and the last finger's up are reported. A second
            // finger's pointer down and up fall to the default case.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchListener.onTouchMove();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onTouchUp();
                    break;
                default:
                    break;
            }
        }
        // Always takes the event, so the detector keeps getting the rest of the gesture.
        return true;
    }
}
