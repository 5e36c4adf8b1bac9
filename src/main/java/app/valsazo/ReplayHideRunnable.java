/*
 * When run, marks the replay layout's controls as not showing, applies that to their visibility,
 * and notifies the listener if one is set.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.RkReplayOperationLayout;

public class ReplayHideRunnable implements Runnable {

    private final RkReplayOperationLayout layout;

    public ReplayHideRunnable(RkReplayOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {

        // The flag is set first, because both the visibility update and the listener read it back
        // through isShowing.
        RkReplayOperationLayout.setShowing(layout, false);
        RkReplayOperationLayout.updateControlsVisibility(layout, RkReplayOperationLayout.isShowing(layout));
        if (RkReplayOperationLayout.getListener(layout) != null) {
            RkReplayOperationLayout.getListener(layout).onControlsVisibilityChanged(RkReplayOperationLayout.isShowing(layout));
        }

    }

}
