/*
 * Asks the user to turn location on or to grant it in app settings. requestPermission resolves the
 * host (Activity, support Fragment or framework Fragment) to an Activity. It reports onGranted at
 * once when there is nothing to ask or coarse location is already granted. Otherwise it shows a
 * non-cancelable dialog wired to PositiveClickListener and NegativeClickListener. Settings screens
 * are started for a result on the same host, so the requestCode comes back to it.
 */
package app.location.support;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;

public class PermissionUtils {

    public static void launchIntent(Object host, Intent intent, int requestCode) {
        startIntentForResult(host, intent, requestCode);
    }

    /**
     * A host of any other type starts nothing and raises no error.
     */
    public static void startIntentForResult(@NonNull Object host, Intent intent, int code) {
        if (host instanceof Activity) {
            ((Activity)host).startActivityForResult(intent, code);
        } else if (host instanceof Fragment) {
            ((Fragment)host).startActivityForResult(intent, code);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, code);
        }
    }

    public static void requestPermissionForActivity(Activity activity, String permission,
                                                    String rationale, int requestCode,
                                                    PermissionCallback callback, boolean isRetry, boolean openAppSettings) {
        requestPermission(activity, permission, rationale, requestCode, callback, isRetry, openAppSettings);
    }

    /**
     * Fragments always get the app-settings path and a cancel button, never retry.
     */
    public static void requestPermissionForFragment(Fragment fragment, String permission,
                                                    String rationale, int requestCode, PermissionCallback callback) {
        requestPermission(fragment, permission, rationale, requestCode, callback, false, true);
    }

    @MainThread
    public static void requestPermission(Object host, String permission,
                                         String rationale, int requestCode,
                                         PermissionCallback callback, boolean isRetry, boolean openAppSettings) {

        Activity activity = getActivity(host);

        // No Activity, as with a Fragment that is not attached, or an empty permission is treated
        // as granted, so the caller goes on without a dialog.
        if (activity == null || StringUtils3.isEmpty(permission)) {
            if (callback != null) {
                callback.onGranted(permission);
            }
            return;
        }

        // The shortcut depends on openAppSettings and on ACCESS_COARSE_LOCATION, whatever
        // permission was passed. With openAppSettings false the dialog is always shown; with true
        // and coarse granted it is skipped.
        boolean isGranted = openAppSettings && ((PermissionChecker.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                Process.myPid(), Process.myUid(), activity.getPackageName())) == PackageManager.PERMISSION_GRANTED);


        if (isGranted) {
            if (callback != null) {
                callback.onGranted(permission);
            }
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View permissionView = layoutInflater.inflate(R.layout.dialog_ask_permission, null);
        ((TextView) permissionView.findViewById(R.id.tv_rationale)).setText(rationale);
        ((CheckBox) permissionView.findViewById(R.id.cb_dont_ask)).setVisibility(View.GONE);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_settings)
                .setView(permissionView)
                .setPositiveButton(R.string.public_settings, new PositiveClickListener(openAppSettings, host, requestCode, activity, callback, permission))
                .setNegativeButton(isRetry ? R.string.logout : R.string.comment_cancle, new NegativeClickListener(callback, isRetry))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Returns null for any other host type, and also when a Fragment is not attached;
     * requestPermission treats null as nothing to ask.
     */
    public static Activity getActivity(@NonNull Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }

    /**
     * onGranted means no dialog was needed and onSettingsOpened means the positive button launched
     * settings. onRetry or onCancel comes from the negative button, depending on isRetry.
     */
    public interface PermissionCallback {

        void onGranted(String permission);

        void onSettingsOpened(String permission);

        void onRetry();

        void onCancel();
    }

}
