/*
 * Forwards single taps to the panel's onSingleTap and claims the other gestures without acting on
 * them.
 */
package app.feedback;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SingleTapGestureListener implements GestureDetector.OnGestureListener {
    public final MeetingEventListener panel;

    public SingleTapGestureListener(MeetingEventListener panel) {
        this.panel = panel;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        panel.onSingleTap();
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureTouchListener returns the detector's result, so true here claims the down event
        // and the view keeps receiving the rest of the touch.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }
}
