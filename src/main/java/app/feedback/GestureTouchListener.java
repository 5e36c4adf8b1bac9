/*
 * Feeds every touch on the view to the panel's gesture detector and reports the event as consumed
 * exactly when the detector does.
 */
package app.feedback;

import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
    public final MeetingEventListener panel;

    public GestureTouchListener(MeetingEventListener panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return MeetingEventListener.getGestureDetector(panel).onTouchEvent(event);
    }
}
