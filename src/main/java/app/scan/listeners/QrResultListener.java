/*
 * Scan callback that ends the activity when a QR code is read. It returns the text under the
 * "SCAN_RESULT" extra with RESULT_OK and ignores the corner points.
 */
package app.scan.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;

import com.elnoren.scan.ScanActivity;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class QrResultListener implements QRCodeReaderView.OnQRCodeReadListener {
    public final ScanActivity activity;

    public QrResultListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQRCodeRead(String contents, PointF[] points) {
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", contents);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
