/*
 * Lets the user drag the course-note float window and tap it. CourseNoteTouchListener feeds touch
 * events to the window's GestureDetector, which calls this listener: onDown records the float
 * view's on-screen position, each onScroll moves the window by the finger's total travel from that
 * start and notifies the move listener, and a single tap calls the window's click listener.
 */
package app.ui.invite;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.common.util.ScreenUtils;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

public class CourseNoteGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CourseWriteNoteFloatWindow floatWindow;
    /**
     * Screen position of the float view at the last finger-down; onScroll adds offsets to it, so
     * onDown must run first in each gesture.
     */
    public int originX;
    public int originY;

    public CourseNoteGestureListener(CourseWriteNoteFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int[] location = new int[2];
        CourseWriteNoteFloatWindow.getFloatView(floatWindow).getLocationOnScreen(location);
        originX = location[0];
        originY = location[1];
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Offsets are measured from the down event e1, not per step, so rounding never adds up.
        // Example: origin x 100, finger from raw x 50 to 80 gives params.x 130.
        float offsetX = e2.getRawX() - e1.getRawX();
        float offsetY = e2.getRawY() - e1.getRawY();
        WindowManager.LayoutParams params = ((WindowManager.LayoutParams) CourseWriteNoteFloatWindow.getFloatView(floatWindow).getLayoutParams());
        params.x = (int) (originX + offsetX);
        // The origin comes from screen coordinates, so the status bar height is taken off y.
        // Example: origin y 300, offset 20, bar 60 gives 260.
        params.y = (int) (originY + offsetY) - ScreenUtils.getStatusBarHeight(floatWindow.getContext());
        CourseWriteNoteFloatWindow.getWindowManager(floatWindow).updateViewLayout(CourseWriteNoteFloatWindow.getFloatView(floatWindow), params);
        // Notifies the window's move listener after each position update.
        CourseWriteNoteFloatWindow.getMoveListener(floatWindow).onMove();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (CourseWriteNoteFloatWindow.getClickListener(floatWindow) != null) {
            CourseWriteNoteFloatWindow.getClickListener(floatWindow).onClick();
        }
        // Returns true to mark the tap consumed, whether or not a click listener is set.
        return true;
    }
}
