/*
 * Forwards the end of each camera-container drag to the replay activity, which recomputes the
 * camera position in refreshCameraPosition.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.RkDragContainer;
import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

/**
 * 摄像头拖动监听事件<br>
 *
 */
public class LiveReplayDragListener implements RkDragContainer.DragListener {
    public final ValsaZoReplayActivity activity;

    public LiveReplayDragListener(ValsaZoReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragFinished() {
        activity.refreshCameraPosition();
    }
}
