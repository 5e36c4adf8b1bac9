/*
 * Handler-posted step of a decode. It takes the activity from the decode task that posted it and
 * passes the result, which may be null, to ScanActivity.onDecodeResult unless the activity is
 * finishing.
 */
package app.scan.listeners;

import com.elnoren.scan.ScanActivity;

import com.google.zxing.Result;

public class ResultDeliveryRunnable implements Runnable{
    public final Result result;
    public final QrDecodeRunnable decodeTask;
    public ResultDeliveryRunnable(QrDecodeRunnable decodeTask, Result result) {
        this.decodeTask = decodeTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (decodeTask.activity.isFinishing()) {
            return;
        }
        ScanActivity.onDecodeResult(decodeTask.activity, result);
    }
}
