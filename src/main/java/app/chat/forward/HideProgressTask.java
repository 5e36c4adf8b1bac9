package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardActivity;

/**
 * Hides the forward screen's progress bar; posted as a Runnable so it can run on the UI thread.
 */
public class HideProgressTask implements Runnable {

    public final ForwardActivity.Listener activity;

    public HideProgressTask(ForwardActivity.Listener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ForwardActivity.getProgressBar(activity.activity).setVisibility(View.GONE);
    }
}
