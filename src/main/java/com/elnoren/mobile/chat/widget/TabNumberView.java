package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Unread badge on a bottom tab: shows the count (99+ above 99) and can be dragged away, which
 * tells its listener to clear the unread messages.
 */
public class TabNumberView extends TextView {
    public static final int MAX_SHOWN = 99;

    public DragViewListener dragViewListener;
    public float downX;
    public float downY;
    public boolean dragging;

    public interface DragViewListener {
        void onDragStart();
    }

    public TabNumberView(Context context) {
        super(context);
    }

    public TabNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragViewListener(DragViewListener dragViewListener) {
        this.dragViewListener = dragViewListener;
    }

    public void setNumber(int number) {
        if (number <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setText(number > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(number));
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop)) {
                    dragging = true;
                    setVisibility(View.GONE);
                    if (dragViewListener != null) {
                        dragViewListener.onDragStart();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
