/*
 * Applies one face-check outcome to the activity once it is posted as a task. Status 1 marks
 * success, shows the status hint and sends the result data with 2 as the final argument. Any other
 * status marks failure, shows the hint and toasts the message when it is not empty.
 */
package app.webapp.listeners;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;

public class FaceResultRunnable implements Runnable {

    public final FaceRecognitionActivity activity;
    public final int status;
    public final String message;

    public FaceResultRunnable(FaceRecognitionActivity activity, int status, String msg) {
        this.activity = activity;
        this.status = status;
        this.message = msg;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, so a late task leaves a closing screen alone.
        if (activity.isFinishing()) return;
        if (status == 1) {
            FaceRecognitionActivity.setStatus(activity, FaceRecognitionActivity.STATUS_SUCCESS);
            FaceRecognitionActivity.showStatusHint(activity, FaceRecognitionActivity.getStatusHint(activity));
            FaceRecognitionActivity.sendResult(activity, FaceRecognitionActivity.getResultData(activity), 2);
        } else {
            FaceRecognitionActivity.setStatus(activity, FaceRecognitionActivity.STATUS_FAILED);
            FaceRecognitionActivity.showStatusHint(activity, FaceRecognitionActivity.getStatusHint(activity));
            if (!StringUtils3.isEmpty(message)) {
                ToastUtils2.showMessage(activity, message);
            }
        }
    }
}
