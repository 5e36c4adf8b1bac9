/*
 * Posted Runnable that starts live playback through Rk46LivePlayActivity's playLive when it runs.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;

public class Rk46LivePlayStartTask implements Runnable {
    public final Rk46LivePlayActivity activity;

    public Rk46LivePlayStartTask(Rk46LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playLive();
    }
}
