/*
 * Deferred task that, when run, looks up the activity through the callback and calls verifyAt with
 * the stored index.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.QRcodeVerifyActivity;

/**
 * Runs the verification for the given index unless the activity is finishing.
 */

public class QRcodeVerifyRunnable implements Runnable {

    public final QRcodeVerifyActivity.QRcodeCallback callback;
    /**
     * The index is fixed at construction, so each scheduled run verifies the index it was created
     * with.
     */
    public final int index;

    public QRcodeVerifyRunnable(QRcodeVerifyActivity.QRcodeCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        // The check happens at run time rather than at construction, because the activity may
        // start finishing while the task waits.
        if (QRcodeVerifyActivity.getActivity(callback.activity).isFinishing()) {
            return;
        }
        QRcodeVerifyActivity.verifyAt(callback.activity, index);
    }
}
