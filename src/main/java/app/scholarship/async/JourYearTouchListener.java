/*
 * Touch listener that passes each event to the year activity's gesture detector while swipe-back
 * is enabled, and ignores it otherwise.
 */
package app.scholarship.async;

import android.view.MotionEvent;
import android.view.View;

import com.fanzhou.scholarship.ui.JourYearActivity;

public class JourYearTouchListener implements View.OnTouchListener {

    public final JourYearActivity activity;

    public JourYearTouchListener(JourYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (JourYearActivity.isSwipeEnabled(activity)) {
            JourYearActivity.getGestureDetector(activity).onTouchEvent(event);
            // Both branches return false, so the touch is never consumed and the view still gets
            // its own scrolling and clicks.
            return false;
        }
        return false;
    }
}
