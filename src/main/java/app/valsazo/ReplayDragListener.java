/*
 * Forwards the drag container's action callback to the replay activity's static handleDragAction,
 * passing the activity it was built with.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;
import com.elnoren.mobile.valsazo.RkDragContainer;

public class ReplayDragListener implements RkDragContainer.OnActionListener {
    private final Rk46LiveReplayActivity activity;

    public ReplayDragListener(Rk46LiveReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Rk46LiveReplayActivity.handleDragAction(activity);
    }
}
