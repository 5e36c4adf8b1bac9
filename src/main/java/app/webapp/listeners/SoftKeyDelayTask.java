/*
 * Timer task that sets the soft key timer state of the given activity back to 0; as a TimerTask it
 * runs on the timer's background thread.
 */
package app.webapp.listeners;

import com.elnoren.mobile.webapp.ui.WebAppViewerShowSoftKeyActivity;

import java.util.TimerTask;

public class SoftKeyDelayTask extends TimerTask {
    public final WebAppViewerShowSoftKeyActivity activity;

    public SoftKeyDelayTask(WebAppViewerShowSoftKeyActivity target) {
        activity = target;
    }

    @Override
    public void run() {
        WebAppViewerShowSoftKeyActivity.setSoftKeyTimerState(activity, 0);
    }
}
