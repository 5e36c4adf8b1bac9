/*
 * Background task that loads the image behind a Uri with UriImageLoader, decodes a QR code from it
 * with QrImageDecoder, and posts the outcome to the activity's handler wrapped in a
 * ResultDeliveryRunnable.
 */
package app.scan.listeners;

import android.content.Context;
import android.net.Uri;

import com.elnoren.scan.ScanActivity;

import com.google.zxing.Result;

public class QrDecodeRunnable implements Runnable {
    public final ScanActivity activity;
    public final Context context;
    public final Uri uri;

    public QrDecodeRunnable(ScanActivity activity, Context context, Uri uri) {
        this.activity = activity;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void run() {
        Result result = null;
        try {
            result = QrImageDecoder.decode(UriImageLoader.load(context, uri));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The result (null on failure) is always handed back to the UI thread
            if (!activity.isFinishing()) {
                // isFinishing is checked here and again when the delivery runs, because the
                // activity can start finishing between posting and execution.
                ScanActivity.getHandler(activity).post(new ResultDeliveryRunnable(this, result));
            }
        }
    }
}
