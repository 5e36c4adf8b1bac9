/*
 * Touch listener on the course-note float view that hands every event it gets to the window's
 * GestureDetector and returns the detector's answer as whether the touch is consumed.
 */
package app.ui.invite;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

public class CourseNoteTouchListener implements View.OnTouchListener {
    public final CourseWriteNoteFloatWindow floatWindow;

    public CourseNoteTouchListener(CourseWriteNoteFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result lets the drag and tap handling decide consumption.
        return CourseWriteNoteFloatWindow.getGestureDetector(floatWindow).onTouchEvent(event);
    }
}
