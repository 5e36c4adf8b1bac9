/*
 * Ignores each message's what, arg and obj, and for any message calls
 * GarvoTorActivity.onHandlerMessage with the held activity.
 */
package app.garvotor.listeners;

import android.os.Handler;
import android.os.Message;

import com.selnevio.garvotor.activity.GarvoTorActivity;

public class GarvoTorHandler extends Handler {

    public final GarvoTorActivity activity;

    public GarvoTorHandler(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GarvoTorActivity.onHandlerMessage(activity);
    }
}
