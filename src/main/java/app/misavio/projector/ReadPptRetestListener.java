/*
 * Retry handler for the file-rejected dialog from DeviceConnectCallback.onFileRejected; it
 * reconnects the activity's client instead of resending the file here.
 */
package app.misavio.projector;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ReadPptRetestListener implements DialogInterface.OnClickListener {

    public final DeviceConnectCallback callback;

    public ReadPptRetestListener(final DeviceConnectCallback c) {
        callback = c;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ProjectorSettingsActivity.getClient(callback.activity).connect();
    }
}
