/*
 * Posted Runnable that starts replay playback through the replay activity's playReplay when it
 * runs.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

public class LiveReplayTask implements Runnable{
    public final ValsaZoReplayActivity activity;

    public LiveReplayTask(ValsaZoReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playReplay();
    }
}
