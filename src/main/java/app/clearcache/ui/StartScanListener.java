/*
 * Dialog click handler that, whichever button was pressed, launches a scan from the main activity.
 * It passes the fixed value 991 and scan options built with setEnabled(true).
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.scan.ScanOptions;

import app.scan.listeners.ScanLauncher;

public class StartScanListener implements DialogInterface.OnClickListener {

    public final MainTabActivity activity;

    public StartScanListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh options object is built on every click.
        ScanLauncher.start(activity, 991, new ScanOptions.Builder()
                                       .setEnabled(true)
                                       .build());
    }

}
