/*
 * Runnable that a Handler can post to call the play activity's refreshLiveTask, holding the
 * activity until it runs.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class LivePlayRefreshTask implements Runnable {
    public final ValsaZoPlayActivity activity;

    public LivePlayRefreshTask(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLiveTask();
    }
}
