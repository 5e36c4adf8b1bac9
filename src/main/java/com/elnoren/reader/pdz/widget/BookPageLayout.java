/*
 * Wraps a reader page and turns two touch-downs at most 500 ms apart into a PageListener callback
 * carrying this page's position. The listener and position are set from outside, and other touches
 * reach child views as usual.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.reader.pages.PageListener;

public class BookPageLayout extends RelativeLayout {

    public static final String TAG = "PDZBookReaderTag";

    public PageListener listener;

    public int position;
    /**
     * Wall-clock time of the last down, 0 until the first touch, so the first down never falls
     * inside the window.
     */
    public long lastTouchTime;

    public BookPageLayout(Context context) {
        this(context, null);
    }

    public BookPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastTouchTime;
            lastTouchTime = currentTime;
            // 两次按下间隔不超过500ms时回调并拦截事件
            if (duration > 0 && duration <= 500) {
                if (listener != null) {
                    listener.onSingleTap(event, position);
                }
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public void setPdgBookListListener(PageListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
