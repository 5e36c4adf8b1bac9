/*
 * Dialog button handler that dismisses the dialog and then calls the activity's static retry, so
 * the retry starts with the dialog already closed.
 */
package app.webapp.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;

public class RetryClickListener implements android.content.DialogInterface.OnClickListener {

    public final FaceRecognitionActivity activity;

    public RetryClickListener(FaceRecognitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FaceRecognitionActivity.retry(activity);
    }
}
