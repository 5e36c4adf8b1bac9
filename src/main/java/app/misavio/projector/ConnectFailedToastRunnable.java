/*
 * Shows a short toast with the connect-failed text on the activity held by a
 * DeviceConnectCallback. onUploadFailed posts it through a Handler, so it runs on that Handler's
 * thread.
 */
package app.misavio.projector;

import android.widget.Toast;

import com.elnoren.mobile.R;

public class ConnectFailedToastRunnable implements Runnable {

    public final DeviceConnectCallback callback;

    public ConnectFailedToastRunnable(final DeviceConnectCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        Toast.makeText(
                callback.activity,
                callback.activity
                        .getString(R.string.course_screen_connectfaild),
                Toast.LENGTH_SHORT).show();
    }
}
