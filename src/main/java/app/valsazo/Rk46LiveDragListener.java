/*
 * Forwards the end of each camera-container drag to the live activity, which recomputes the camera
 * position in refreshCameraPosition.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;
import com.elnoren.mobile.valsazo.RkDragContainer;

/**
 * 摄像头拖动监听事件<br>
 *
 */
public class Rk46LiveDragListener implements RkDragContainer.DragListener {
    public final Rk46LivePlayActivity activity;

    public Rk46LiveDragListener(Rk46LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragFinished() {
        activity.refreshCameraPosition();
    }
}
