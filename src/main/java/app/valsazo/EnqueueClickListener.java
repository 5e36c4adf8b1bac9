/*
 * Dialog confirm handler that closes the dialog, shows the enqueue toast through CenterToast, and
 * then asks the select-download activity to start the download.
 */
package app.valsazo;

import android.content.DialogInterface;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;

public class EnqueueClickListener implements DialogInterface.OnClickListener {
    public final RkSelectDownloadActivity activity;

    public EnqueueClickListener(RkSelectDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // showResToast switches to the application context.
        CenterToast.showResToast(activity, R.string.cc_download_enqueue);
        RkSelectDownloadActivity.startDownload(activity);
    }
}
