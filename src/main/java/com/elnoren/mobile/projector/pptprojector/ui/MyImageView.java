/*
 * ImageView that turns pages on horizontal swipes. It records the x position at touch down and at
 * touch up, then reports to a PageTurnListener. The listener must be set through
 * setOnMotionToNextPageListener before the first touch ends.
 */
package com.elnoren.mobile.projector.pptprojector.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public int startX = 0;
    public int endX = 0;

    public PageTurnListener listener;

    /**
     * start - end < -100 means the finger moved more than 100 pixels to the right, which gives the
     * previous page. Every other case, a tap included, gives the next page. For example, 50 to 200
     * gives -150, so previous; 200 to 50 gives 150, so next; 100 to 120 gives -20, so next.
     */
    private void checkSwipe(int start, int end) {
        if (start - end < -100) {
            listener.onPreviousPage();
        } else {
            listener.onNextPage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                break;

            case MotionEvent.ACTION_UP:
                endX = (int) event.getX();
                checkSwipe(startX, endX);
                // Both positions are cleared so the next gesture starts fresh.
                startX = 0;
                endX = 0;
                break;
        }

        // Returning true for every action keeps this view receiving the gesture, so ACTION_UP
        // arrives after ACTION_DOWN.
        return true;
    }


    public interface PageTurnListener {
        void onNextPage();

        void onPreviousPage();
    }

    public void setOnMotionToNextPageListener(PageTurnListener listener) {

        this.listener = listener;
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
