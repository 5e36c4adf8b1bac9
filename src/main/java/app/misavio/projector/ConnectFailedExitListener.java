/*
 * Cancel handler for the connect-failed dialog built in DeviceConnectCallback.onConnectFailed; it
 * finishes the activity held by that callback.
 */
package app.misavio.projector;

import android.content.DialogInterface;

public class ConnectFailedExitListener implements DialogInterface.OnClickListener {

    public final DeviceConnectCallback callback;

    public ConnectFailedExitListener(final DeviceConnectCallback c) {
        callback = c;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        callback.activity.finish();
    }
}
