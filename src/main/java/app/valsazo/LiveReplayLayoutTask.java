/*
 * Runnable that docks the replay activity's camera container at the right edge below topEdge and
 * leaves it visible.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

public class LiveReplayLayoutTask implements Runnable {
    public final ValsaZoReplayActivity activity;

    public LiveReplayLayoutTask(ValsaZoReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: with height 1920, topEdge 100, bottomEdge 200 and a container 480 tall, the
        // bottom margin is 1140, so the container ends 200 pixels above the bottom.
        activity.dragContainer.setMargins(
                activity.width - activity.dragContainer.getWidth(),
                activity.topEdge,
                0,
                activity.height - activity.bottomEdge - activity.topEdge - activity.dragContainer.getHeight());
        activity.dragContainer.setVisibility(View.VISIBLE);
    }
}
