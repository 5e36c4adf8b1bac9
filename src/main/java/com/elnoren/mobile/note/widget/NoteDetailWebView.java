/*
 * Extends WebView to remember where the latest press began. Each ACTION_DOWN stores the touch
 * coordinates, and the two getters return them to callers that need the press position.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoteDetailWebView extends WebView {
    public float touchY = 0;
    public float touchX = 0;


    public float getDistance_X() {
        return touchX;
    }

    public float getDistance_Y() {
        return touchY;
    }

    public NoteDetailWebView(Context context) {
        super(context);
    }

    public NoteDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event updates the fields, so later move or up events leave the stored
        // press point unchanged. Every event is still passed on to WebView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchY = event.getY();
            touchX = event.getX();
        }
        return super.onTouchEvent(event);
    }

}
