/*
 * Runnable that docks the play activity's draggable camera container at the right edge, topEdge
 * pixels down, and then hides it, using the activity's stored screen size and edges.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;

public class LivePlayLayoutTask implements Runnable {
    public final Rk46LivePlayActivity activity;

    public LivePlayLayoutTask(Rk46LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Run it only after layout, because before that getWidth and getHeight return 0. For
        // example, width 1080 and container width 360 give a left margin of 720.
        activity.dragContainer.setMargins(
                activity.width - activity.dragContainer.getWidth(),
                activity.topEdge,
                0,
                activity.height - activity.bottomEdge - activity.topEdge - activity.dragContainer.getHeight());
        activity.dragContainer.setVisibility(View.INVISIBLE);
    }
}
