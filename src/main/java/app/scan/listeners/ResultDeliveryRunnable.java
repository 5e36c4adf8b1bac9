package app.scan.listeners;

import com.elnoren.scan.ScanActivity;

import b.o.c.l_2;

public class ResultDeliveryRunnable implements Runnable{
    public final l_2 result;
    public final QrDecodeRunnable decodeTask;
    public ResultDeliveryRunnable(QrDecodeRunnable decodeTask, l_2 result) {
        this.decodeTask = decodeTask;
        this.result = result;
    }

    @Override
    public void run() {
        // Delivered through the handler, so the screen may have closed by the time this runs.
        if (decodeTask.activity.isFinishing()) {
            return;
        }
        ScanActivity.onDecodeResult(decodeTask.activity, result);
    }
}
