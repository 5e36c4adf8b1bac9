/*
 * Checks the permissions the note list screen needs and either requests or reports them. From API
 * 23 (Build.VERSION_CODES.M) on, the checks run in a fixed order, and the first missing permission
 * triggers a request for the whole permission array with a code that tells which check failed.
 * Below that level permissions are granted at install time, so each missing one only produces a
 * short toast.
 */
package app.garvotor.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.selnevio.garvotor.activity.NoteListActivity;

public class PermissionRequester implements Runnable {

    public final NoteListActivity activity;

    public PermissionRequester(NoteListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // SDK_INT is the device's API level; Activity's checkSelfPermission and requestPermissions
        // used in this branch exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only one request is sent. Its result arrives in
            // onRequestPermissionsResult under code 10000 or one of 10002 to 10007.
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Audio is requested with the whole getPermissions() array, which holds it.
                // Each later check asks for that array, each with its own request code.
                activity.requestPermissions(NoteListActivity.getPermissions(), 10000);
            } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Reached only when audio is already granted; the chain repeats this pattern, so
                // each branch implies that all earlier permissions are granted.
                activity.requestPermissions(NoteListActivity.getPermissions(), 10002);
            } else if (activity.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(NoteListActivity.getPermissions(), 10003);
            } else if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(NoteListActivity.getPermissions(), 10004);
            } else if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Example: with audio, storage, network state and camera granted but fine location
                // missing, this branch sends code 10006 and skips the later checks.
                activity.requestPermissions(NoteListActivity.getPermissions(), 10006);
            } else if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(NoteListActivity.getPermissions(), 10007);
            } else if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Phone state is checked last but uses code 10005, so the codes do not follow the
                // order of the checks.
                //显示申请权限对话框
                activity.requestPermissions(NoteListActivity.getPermissions(), 10005);
            }
        } else {
            // These checks are independent of each other, so several toasts can queue at once, one
            // for each missing permission.
            if (activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请打开app录音权限！", Toast.LENGTH_SHORT).show();
            }
            if (activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请打开app文件读写权限！", Toast.LENGTH_SHORT).show();
            }
            if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请打开网络获取权限！", Toast.LENGTH_SHORT).show();
            }
            if (activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请打开相机权限！", Toast.LENGTH_SHORT).show();
            }
            if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请开启定位权限！", Toast.LENGTH_SHORT).show();
            }
            // Fine and coarse location share one message, so when both are missing the same toast
            // appears twice.
            if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请开启定位权限！", Toast.LENGTH_SHORT).show();
            }
            if (activity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请打开电话权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
