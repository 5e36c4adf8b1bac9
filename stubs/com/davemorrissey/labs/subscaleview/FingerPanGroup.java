// Stand-in for the maker's drag-to-dismiss container of the image viewer (FingerPanGroup, kept in the subscaleview package; not served by any registry).
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the image view. A vertical drag of the image (while it cannot scroll that way) moves it
 * and tells the listener the offset and an alpha that fades with the distance; letting go puts it
 * back.
 */
public class FingerPanGroup extends FrameLayout {

    /** Told how far the image was dragged and the background alpha for it. */
    public interface onAlphaChangedListener {
        void onTranslationYChanged(float dY);

        void onAlphaChanged(float alpha);
    }

    private final int touchSlop;
    private onAlphaChangedListener alphaChangedListener;
    private float downY;
    private boolean dragging;

    public FingerPanGroup(Context context) {
        this(context, null);
    }

    public FingerPanGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(onAlphaChangedListener listener) {
        this.alphaChangedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                if (Math.abs(dy) > touchSlop && child != null && !child.canScrollVertically(dy > 0 ? -1 : 1)
                        && ev.getPointerCount() == 1) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(child, ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                move(child, 0);
                return true;
            default:
                return true;
        }
    }

    private void move(View child, float dy) {
        child.setTranslationY(dy);
        if (alphaChangedListener != null) {
            float height = Math.max(1, getHeight());
            alphaChangedListener.onTranslationYChanged(dy);
            alphaChangedListener.onAlphaChanged(Math.max(0f, 1f - Math.abs(dy) / height));
        }
    }
}
