package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.dalnetia.ui.OtherCloudSaveActivity;

import app.dalnetia.listener.OtherCloudSaveProgressCallback;

/**
 * Hides the cloud save screen's progress layout; posted as a Runnable so it can run on the UI thread.
 */
public class HideProgressTask implements Runnable {

    public final OtherCloudSaveProgressCallback activity;

    public HideProgressTask(OtherCloudSaveProgressCallback activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OtherCloudSaveActivity.getProgressLayout(activity.activity).setVisibility(View.GONE);
    }
}
