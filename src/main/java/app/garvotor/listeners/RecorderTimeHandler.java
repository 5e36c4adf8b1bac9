/*
 * Receives elapsed-time strings under the "curTime" key of a message's data bundle. Each one is
 * stored on the recorder activity and shown in its time label.
 */
package app.garvotor.listeners;

import android.os.Handler;
import android.os.Message;

import com.selnevio.garvotor.activity.GarvoTorActivity;

/**
 * 窗口时间刷新handler
 */
public class RecorderTimeHandler extends Handler {

    public final GarvoTorActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so building this
     * handler on the main thread lets handleMessage touch views.
     */
    public RecorderTimeHandler(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String curTime = msg.getData().getString("curTime");
        GarvoTorActivity.setCurTime(activity, curTime);
        GarvoTorActivity.getTimeTextView(activity).setText(curTime);
    }
}
