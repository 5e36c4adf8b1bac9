/*
 * Timer task that resets the activity's timer state to 0 when it fires, on the timer's background
 * thread.
 */
package app.webapp.listeners;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.util.TimerTask;

public class ViewerDelayTask extends TimerTask {
    public final WebAppViewerActivity activity;

    public ViewerDelayTask(WebAppViewerActivity target) {
        activity = target;
    }

    @Override
    public void run() {
        WebAppViewerActivity.setTimerState(activity, 0);
    }
}
