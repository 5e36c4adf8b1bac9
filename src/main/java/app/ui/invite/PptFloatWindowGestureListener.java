/*
 * Moves the PPT float window as the finger drags and forwards single taps to its click listener.
 * PptFloatWindowTouchListener feeds events through the window's GestureDetector: onDown saves the
 * float view's screen position, and each onScroll sets the window position to that saved point
 * plus the total finger travel since the down event.
 */
package app.ui.invite;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.elnoren.misavio.aphone.view.PPTActiveFloatWindow;

public class PptFloatWindowGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PPTActiveFloatWindow floatWindow;
    /**
     * Saved by onDown; onScroll relies on it being set for the current gesture.
     */
    public int originX;
    public int originY;

    public PptFloatWindowGestureListener(PPTActiveFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int[] location = new int[2];
        PPTActiveFloatWindow.getFloatView(floatWindow).getLocationOnScreen(location);
        originX = location[0];
        originY = location[1];
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: origin (40, 500), finger moved 30 right and 20 up from the down point gives
        // (70, 480); unlike the course-note window, no status bar height is subtracted.
        float offsetX = e2.getRawX() - e1.getRawX();
        float offsetY = e2.getRawY() - e1.getRawY();
        WindowManager.LayoutParams params = ((WindowManager.LayoutParams) PPTActiveFloatWindow.getFloatView(floatWindow).getLayoutParams());
        params.x = (int) (originX + offsetX);
        params.y = (int) (originY + offsetY);
        PPTActiveFloatWindow.getWindowManager(floatWindow).updateViewLayout(PPTActiveFloatWindow.getFloatView(floatWindow), params);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (PPTActiveFloatWindow.getClickListener(floatWindow) != null) {
            PPTActiveFloatWindow.getClickListener(floatWindow).onClick();
        }
        // The tap is reported consumed even when no click listener is set.
        return true;
    }
}
