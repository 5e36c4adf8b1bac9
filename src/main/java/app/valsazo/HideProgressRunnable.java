/*
 * Runnable that hides the offline download activity's progress view by setting it GONE. Like any
 * view change, it must run on the main thread.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

public class HideProgressRunnable implements Runnable {
    private final RkOffLineDownloadActivity activity;

    public HideProgressRunnable(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RkOffLineDownloadActivity.getProgressView(activity).setVisibility(View.GONE);
    }
}
