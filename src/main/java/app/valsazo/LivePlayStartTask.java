/*
 * Posted Runnable that starts live playback through the play activity's playLive when it runs.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class LivePlayStartTask implements Runnable {
    public final ValsaZoPlayActivity activity;

    public LivePlayStartTask(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playLive();
    }
}
