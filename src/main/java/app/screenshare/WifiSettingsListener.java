/*
 * Dialog button handler that dismisses the dialog and opens the system Wi-Fi settings screen from
 * the share activity.
 */
package app.screenshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

public class WifiSettingsListener implements DialogInterface.OnClickListener {
    public final ShareScreenActivity activity;

    public WifiSettingsListener(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }
}
