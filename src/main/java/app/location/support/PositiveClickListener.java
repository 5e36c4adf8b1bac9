/*
 * Positive button of the permission dialog. It opens a settings screen for a result on the stored
 * host, then reports onSettingsOpened with the permission that was asked for.
 */
package app.location.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final boolean openAppSettings;
    public final Object host;
    public final int requestCode;
    public final Activity activity;
    public final PermissionUtils.PermissionCallback callback;
    public final String permission;

    public PositiveClickListener(boolean openAppSettings, Object host, int requestCode,
                                 Activity activity, PermissionUtils.PermissionCallback callback, String permission) {
        this.openAppSettings = openAppSettings;
        this.host = host;
        this.requestCode = requestCode;
        this.activity = activity;
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With openAppSettings false it opens the system location-source screen. With true it
        // opens this app's details page, addressed by a package URI built from the activity's
        // package name.
        if (!openAppSettings) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PermissionUtils.launchIntent(host, intent, requestCode);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            PermissionUtils.launchIntent(host, intent, requestCode);
        }
        // Reported right after launching, not on return; the result itself reaches the host later
        // under requestCode.
        if (null != callback) {
            callback.onSettingsOpened(this.permission);
        }
    }
}
