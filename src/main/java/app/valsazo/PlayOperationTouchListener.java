/*
 * Toggles the playback controls on every touch. It cancels any pending auto-hide, flips the
 * showing flag and then applies the new visibility.
 */
package app.valsazo;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.valsazo.RkPlayOperationLayout;

public class PlayOperationTouchListener implements View.OnTouchListener {
    public final RkPlayOperationLayout layout;

    public PlayOperationTouchListener(RkPlayOperationLayout rkPlayOperationLayout) {
        this.layout = rkPlayOperationLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RkPlayOperationLayout.cancelHide(layout);
        RkPlayOperationLayout.setShowing(layout, !RkPlayOperationLayout.isShowing(layout));
        RkPlayOperationLayout.updateVisibility(layout, RkPlayOperationLayout.isShowing(layout));
        // Returning false leaves the event unconsumed, so other touch handling still receives it.
        return false;
    }
}
