/*
 * When run, marks the play layout's controls as not showing, updates their visibility to match,
 * and passes the new hidden state to the layout's listener if one is set.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.RkPlayOperationLayout;

public class PlayLayoutSeekRunnable implements Runnable {

    private final RkPlayOperationLayout layout;

    public PlayLayoutSeekRunnable(RkPlayOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        RkPlayOperationLayout.setShowing(layout, false);
        RkPlayOperationLayout.updateControlsVisibility(layout, RkPlayOperationLayout.isShowing(layout));
        if (RkPlayOperationLayout.getListener(layout) != null) {
            RkPlayOperationLayout.getListener(layout).onControlsVisibilityChanged(RkPlayOperationLayout.isShowing(layout));
        }
    }
}
