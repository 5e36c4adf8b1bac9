/*
 * Touch listener on the web float view that passes every event it gets to the window's
 * GestureDetector and returns whether the detector consumed it.
 */
package app.ui.invite;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.misavio.aphone.view.WebFloatWindow;

public class WebFloatWindowTouchListener implements View.OnTouchListener {
    public final WebFloatWindow window;

    public WebFloatWindowTouchListener(WebFloatWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return WebFloatWindow.getGestureDetector(window).onTouchEvent(event);
    }
}
