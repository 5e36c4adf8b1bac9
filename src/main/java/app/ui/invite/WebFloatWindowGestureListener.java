/*
 * Moves the web float window as the finger drags and forwards single taps to its click listener.
 * WebFloatWindowTouchListener feeds events through the window's GestureDetector: onDown saves the
 * float view's screen position, and each onScroll places the window at that point plus the total
 * finger travel since the down event.
 */
package app.ui.invite;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.elnoren.misavio.aphone.view.WebFloatWindow;

public class WebFloatWindowGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WebFloatWindow floatWindow;
    /**
     * Screen position saved at each finger-down; onScroll offsets from it, so drag steps never
     * accumulate rounding.
     */
    public int originX;
    public int originY;

    public WebFloatWindowGestureListener(WebFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int[] location = new int[2];
        WebFloatWindow.getFloatView(floatWindow).getLocationOnScreen(location);
        originX = location[0];
        originY = location[1];
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: origin (0, 200), finger moved 15 left and 40 down gives (-15, 240); y is not
        // reduced by the status bar height.
        float offsetX = e2.getRawX() - e1.getRawX();
        float offsetY = e2.getRawY() - e1.getRawY();
        WindowManager.LayoutParams params = ((WindowManager.LayoutParams) WebFloatWindow.getFloatView(floatWindow).getLayoutParams());
        params.x = (int) (originX + offsetX);
        params.y = (int) (originY + offsetY);
        WebFloatWindow.getWindowManager(floatWindow).updateViewLayout(WebFloatWindow.getFloatView(floatWindow), params);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (WebFloatWindow.getClickListener(floatWindow) != null) {
            WebFloatWindow.getClickListener(floatWindow).onClick();
        }
        // Returns true to mark the tap consumed whether or not a click listener exists.
        return true;
    }
}
