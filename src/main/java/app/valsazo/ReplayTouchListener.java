/*
 * Turns drags and taps on the replay surface into seek and show/hide actions. Down records the x
 * position. Each move measures the step since the last x, shows the seek hint and passes the step
 * to the listener's onSeekDrag. Up flips whether the controls are showing and hides the hint.
 */
package app.valsazo;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.valsazo.RkReplayOperationLayout;

public class ReplayTouchListener implements View.OnTouchListener {

    private final RkReplayOperationLayout layout;

    public ReplayTouchListener(RkReplayOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RkReplayOperationLayout.setLastX(layout, event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                RkReplayOperationLayout.setCurrentX(layout, currentX);
                // e.g. last x 100 and current x 104.5 give +4.5, which passes the 3-pixel
                // threshold; a step of 2 is ignored, but lastX still moves on, so drags slower
                // than 3 pixels per event never seek.
                final float distanceX = RkReplayOperationLayout.getCurrentX(layout) - RkReplayOperationLayout.getLastX(layout);
                if (Math.abs(distanceX) >= 3f && RkReplayOperationLayout.getSeekHintView(layout).getVisibility() != View.VISIBLE) {
                    RkReplayOperationLayout.getSeekHintView(layout).setVisibility(View.VISIBLE);
                }
                RkReplayOperationLayout.setLastX(layout, RkReplayOperationLayout.getCurrentX(layout));
                if (Math.abs(distanceX) >= 3f && RkReplayOperationLayout.getListener(layout) != null) {
                    RkReplayOperationLayout.getListener(layout).onSeekDrag(distanceX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every up toggles the controls, including the up at the end of a drag.
                RkReplayOperationLayout.setShowing(layout, !RkReplayOperationLayout.isShowing(layout));
                RkReplayOperationLayout.updateControlsVisibility(layout, RkReplayOperationLayout.isShowing(layout));
                if (RkReplayOperationLayout.getSeekHintView(layout).getVisibility() != View.GONE) {
                    RkReplayOperationLayout.getSeekHintView(layout).setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }
}
