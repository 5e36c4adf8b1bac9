/*
 * Applies the given layout params to the activity's preview view. It does nothing when the view or
 * the params are null, so a run before the preview exists is skipped.
 */
package app.webapp.listeners;

import android.view.ViewGroup;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;

public class LayoutParamsRunnable implements Runnable {

    public final FaceRecognitionActivity activity;
    public final ViewGroup.LayoutParams params;

    public LayoutParamsRunnable(FaceRecognitionActivity activity, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        if (FaceRecognitionActivity.getPreviewView(activity) == null) return;
        if (params == null) return;
        FaceRecognitionActivity.getPreviewView(activity).setLayoutParams(params);
    }
}
