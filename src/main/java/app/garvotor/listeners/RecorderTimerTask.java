package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import java.util.TimerTask;

/**
 * TimerTask that on each run sends an empty message with what = 1 to the main activity's timer
 * handler. This hands the work from the Timer thread to the handler's thread.
 */
public class RecorderTimerTask extends TimerTask {
    public final GarvoTorActivity activity;

    public RecorderTimerTask(GarvoTorActivity garvoTorActivity) {
        this.activity = garvoTorActivity;
    }

    @Override
    public void run() {
        GarvoTorActivity.getTimerHandler(activity).sendEmptyMessage(1);
    }
}
