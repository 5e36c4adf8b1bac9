/*
 * Runnable that hides the offline download activity's loading view by setting it GONE, so it takes
 * no layout space. View changes belong on the main thread, so it must run there.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

public class HideLoadingRunnable implements Runnable {
    private final RkOffLineDownloadActivity activity;

    public HideLoadingRunnable(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RkOffLineDownloadActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
