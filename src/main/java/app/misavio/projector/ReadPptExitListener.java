/*
 * Cancel handler for the file-rejected dialog from DeviceConnectCallback.onFileRejected; it
 * finishes the callback's activity.
 */
package app.misavio.projector;

import android.content.DialogInterface;

public class ReadPptExitListener implements DialogInterface.OnClickListener {

    public final DeviceConnectCallback callback;

    public ReadPptExitListener(final DeviceConnectCallback c) {
        callback = c;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        callback.activity.finish();
    }
}
