/*
 * Runnable that opens the offline download screen from the select-download activity, using an
 * explicit intent with no extras.
 */
package app.valsazo;

import android.content.Intent;

import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;
import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;

public class OpenOfflineRunnable implements Runnable {
    public final RkSelectDownloadActivity activity;

    public OpenOfflineRunnable(RkSelectDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, RkOffLineDownloadActivity.class);
        activity.startActivity(intent);
    }
}
