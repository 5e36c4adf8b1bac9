/*
 * Touch handler that drags the floating meeting window, keeping its touch coordinates in the
 * FloatMeetingManager it was built with. A press records the start point, each move shifts the
 * window by the distance since the last event, and a release compares the end point with the start
 * to tell a drag from a click.
 */
package app.meeting.ui;

import android.view.MotionEvent;
import android.view.View;

public class FloatDragListener implements View.OnTouchListener {
    public final FloatMeetingManager floatMeeting;

    public FloatDragListener(FloatMeetingManager meeting) {
        floatMeeting = meeting;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without layout params no overlay is shown, so the touch is passed on untouched.
        if (FloatMeetingManager.getLayoutParams(floatMeeting) == null) return false;
        // movement beyond this many pixels counts as a drag, not a click
        int count = 5;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // setDownX returns its argument, so one raw X sets both the per-move anchor and
                // the press origin.
                FloatMeetingManager.setOffsetX(
                        floatMeeting,
                        FloatMeetingManager.setDownX(floatMeeting, (int) (event.getRawX())));
                FloatMeetingManager.setOffsetY(
                        floatMeeting,
                        FloatMeetingManager.setDownY(floatMeeting, (int) (event.getRawY())));
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();

                int movedX = nowX - FloatMeetingManager.getDownX(floatMeeting);
                int movedY = nowY - FloatMeetingManager.getDownY(floatMeeting);

                // Gravity is TOP|RIGHT, so x counts from the right edge: moving the finger 20 px
                // right lowers x by 20.
                FloatMeetingManager.getLayoutParams(floatMeeting).x =
                        FloatMeetingManager.getLayoutParams(floatMeeting).x - movedX;
                FloatMeetingManager.getLayoutParams(floatMeeting).y =
                        FloatMeetingManager.getLayoutParams(floatMeeting).y + movedY;
                FloatMeetingManager.getWindowManager(floatMeeting).updateViewLayout(
                        FloatMeetingManager.getFloatView(),
                        FloatMeetingManager.getLayoutParams(floatMeeting));

                // Resets the anchor so the next move applies only its own step.
                FloatMeetingManager.setDownX(floatMeeting, (int) event.getRawX());
                FloatMeetingManager.setDownY(floatMeeting, (int) event.getRawY());

                break;
            }

            case MotionEvent.ACTION_UP: {
                int offsetMovedX = (int) event.getRawX() - FloatMeetingManager.getOffsetX(floatMeeting);
                int offsetMovedY = (int) event.getRawY() - FloatMeetingManager.getOffsetY(floatMeeting);

                // Returning true consumes the release so the click listener does not fire; a 3 px
                // move falls through to false and counts as a click.
                if (Math.abs(offsetMovedX) > count || Math.abs(offsetMovedY) > count) {
                    return true;
                }
                break;
            }

            default: {

            }
        }

        return false;
    }
}
