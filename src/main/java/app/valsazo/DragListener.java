/*
 * Drag callback for the floating container; when a drag ends, it calls the play activity's
 * onFloatingViewDragged with that activity.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.RkDragContainer;
import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class DragListener implements RkDragContainer.DragCallback {
    public final ValsaZoPlayActivity activity;

    public DragListener(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragFinished() {
        ValsaZoPlayActivity.onFloatingViewDragged(activity);
    }
}
