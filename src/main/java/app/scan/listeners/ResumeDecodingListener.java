/*
 * Dialog button handler that dismisses the dialog and switches QR decoding back on in the reader
 * view, so the reader view decodes frames again.
 */
package app.scan.listeners;

import android.content.DialogInterface;

import com.elnoren.scan.ScanActivity;

public class ResumeDecodingListener implements DialogInterface.OnClickListener {
    public final ScanActivity activity;

    public ResumeDecodingListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScanActivity.getReaderView(activity).setQRDecodingEnabled(true);
    }
}
