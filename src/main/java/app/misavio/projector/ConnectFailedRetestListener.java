/*
 * Retry handler for the connect-failed dialog built in DeviceConnectCallback.onConnectFailed; it
 * asks the activity's client to connect again.
 */
package app.misavio.projector;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ConnectFailedRetestListener implements DialogInterface.OnClickListener {

    public final DeviceConnectCallback callback;

    public ConnectFailedRetestListener(final DeviceConnectCallback c) {
        callback = c;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ProjectorSettingsActivity.getClient(callback.activity).connect();
    }
}
