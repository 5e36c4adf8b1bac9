/*
 * Runnable that, when run, hides the given play layout's controls through its static hideControls
 * helper.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.RkPlayOperationLayout;

public class PlayLayoutHideRunnable implements Runnable {

    private final RkPlayOperationLayout layout;

    public PlayLayoutHideRunnable(RkPlayOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        RkPlayOperationLayout.hideControls(layout);
    }
}
