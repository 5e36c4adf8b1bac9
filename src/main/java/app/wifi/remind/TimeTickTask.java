package app.wifi.remind;

import android.os.Message;

import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.wifi.WiFiPunchMainActivity;

import java.util.TimerTask;

/**
 * Timer tick posting the current time, formatted as hour-minute-second, to the activity's handler
 * for display on its thread.
 */
public class TimeTickTask extends TimerTask {

    public final WiFiPunchMainActivity activity;

    public TimeTickTask(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String dateTime = WifiPunchHelper.formatHourMinuteSecond(System.currentTimeMillis());
        // obtainMessage binds the message to that handler, so sendToTarget delivers it there.
        Message msg = WiFiPunchMainActivity.getTimeHandler(activity).obtainMessage();
        msg.obj = dateTime;
        msg.sendToTarget();
    }
}
