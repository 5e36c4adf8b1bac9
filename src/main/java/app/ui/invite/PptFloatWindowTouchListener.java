/*
 * Touch listener on the PPT float view that passes every event it gets to the window's
 * GestureDetector and returns its result, so the detector's listener handles drags and taps.
 */
package app.ui.invite;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.misavio.aphone.view.PPTActiveFloatWindow;

public class PptFloatWindowTouchListener implements View.OnTouchListener {
    public final PPTActiveFloatWindow floatWindow;

    public PptFloatWindowTouchListener(PPTActiveFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return PPTActiveFloatWindow.getGestureDetector(floatWindow).onTouchEvent(event);
    }

}
