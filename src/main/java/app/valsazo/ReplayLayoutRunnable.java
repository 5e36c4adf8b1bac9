/*
 * Sets the drag bounds of the replay activity's floating drag view from the screen size, the top
 * and bottom offsets and the view's own size. It then hides the view until something shows it.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;

public class ReplayLayoutRunnable implements Runnable {
    private final Rk46LiveReplayActivity activity;

    public ReplayLayoutRunnable(Rk46LiveReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Place the drag view against the right edge, then keep it hidden until shown
        Rk46LiveReplayActivity.getDragView(activity).setDragBounds(
                Rk46LiveReplayActivity.getScreenWidth(activity) - Rk46LiveReplayActivity.getDragView(activity).getWidth(),
                Rk46LiveReplayActivity.getTopOffset(activity),
                0,
                Rk46LiveReplayActivity.getScreenHeight(activity) - Rk46LiveReplayActivity.getBottomOffset(activity) - Rk46LiveReplayActivity.getTopOffset(activity) - Rk46LiveReplayActivity.getDragView(activity).getHeight()
        );
        // getWidth and getHeight are 0 until the view has been laid out, so this must run after
        // layout. With a 1080×1920 screen, a 200×300 view, top offset 150 and bottom offset 100,
        // the bounds above get 880 and 1920−100−150−300 = 1370. INVISIBLE keeps the view's space
        // in the layout.
        Rk46LiveReplayActivity.getDragView(activity).setVisibility(View.INVISIBLE);
    }
}
