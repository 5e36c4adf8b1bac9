/*
 * Bridge handler for CLIENT_USER_LOCATION that starts a location fix once GPS is on and
 * fine-location permission is held. execute installs a LocationCallback on the shared LocationUtil
 * instance and runs the checks. With GPS off, it shows a non-cancelable dialog: cancel finishes
 * the activity, and the positive button goes to LoginDialogListener. With permission missing, it
 * asks through RxPermissions and finishes the activity on denial. onActivityResult repeats the
 * checks for request codes 10500 and 10501.
 */
package app.jsbridge.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.fanzhou.R;
import com.fanzhou.ui.WebClient;

import app.location.LocationUtils;
import b.f.q.ba.util.LocationUtil;
import app.readsubject.TargetNames;
import com.tbruyelle.rxpermissions2.RxPermissions;
import ui.widget.ToastUtils2;

/**
 * 获取用户实时坐标
 */
@TargetNames(name = "CLIENT_USER_LOCATION")
public class LocationHandler extends BaseHandler {

    public static final int REQUEST_CODE_LOCATION = 0x4090;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread creates this
     * handler.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public LocationHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public static Handler getMainHandler(LocationHandler handler) {
        return handler.mHandler;
    }

    @Override
    public void execute(String json) {
        // A finishing activity gets no dialog, no permission request and no new callback.
        if (activity.isFinishing()) {
            return;
        }
        checkLocationPermission();
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        final LocationUtil mLocationUtil = LocationUtil.getInstance(activity);
        ensureGpsAndPermission();
        mLocationUtil.setCallback(new LocationCallback(this, mLocationUtil));
    }

    private void ensureGpsAndPermission() {
        // When GPS is off, the method returns after showing the dialog, so permission is not
        // checked until the user acts on it.
        if (!LocationUtils.isGpsEnabled(activity)) {//设备定位
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.public_open_gps_tip)
                    .setNegativeButton(activity.getResources().getString(com.elnoren.mobile.R.string.cancel),new CancelFinishListener(this))
                    .setPositiveButton(activity.getResources().getString(com.elnoren.mobile.R.string.positive), new LoginDialogListener(this))
                    .setCancelable(false)
                    .show();
            return;
        }

        if (LocationUtils.hasLocationPermission(activity)) {//有权限
            LocationUtil.getInstance(activity.getApplicationContext()).startLocation();
        } else {
            // RxPermissions needs an AppCompatActivity. For any other activity without permission,
            // nothing is requested and no location starts.
            if (!(activity instanceof AppCompatActivity)) {
                return;
            }

            new RxPermissions((AppCompatActivity) activity)
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(aBoolean -> {
                        // Both denial branches act the same way: a toast, then the activity is
                        // finished, whether or not a rationale could be shown.
                        if (aBoolean.granted) {
                            LocationUtil.getInstance(activity.getApplicationContext()).startLocation();
                        } else if (aBoolean.shouldShowRequestPermissionRationale) {
                            ToastUtils2.showToastResource(activity, R.string.public_permission_get_location_failed);
                            activity.finish();
                        } else {
                            ToastUtils2.showToastResource(activity, R.string.public_permission_get_location_failed);
                            activity.finish();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10500 checks GPS first and then permission, in the same order as
        // ensureGpsAndPermission. If GPS is still off, it shows a toast and finishes.
        if (requestCode == 10500) {
            if (LocationUtils.isGpsEnabled(activity)) {
                if (LocationUtils.hasLocationPermission(activity)) {
                    LocationUtil.getInstance(activity.getApplicationContext()).startLocation();
                } else {
                    if (!(activity instanceof AppCompatActivity)) {
                        return;
                    }

                    new RxPermissions((AppCompatActivity) activity)
                            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(aBoolean -> {
                                if (aBoolean.granted) {
                                    LocationUtil.getInstance(activity.getApplicationContext()).startLocation();
                                } else if (aBoolean.shouldShowRequestPermissionRationale) {
                                    ToastUtils2.showToastResource(activity, R.string.public_permission_get_location_failed);
                                    activity.finish();
                                } else {
                                    ToastUtils2.showToastResource(activity, R.string.public_permission_get_location_failed);
                                    activity.finish();
                                }
                            });
                }
            } else {
                ToastUtils2.showToastResource(activity, R.string.public_permission_get_location_failed);
                activity.finish();
            }
        } else if (requestCode == 10501) {
            if (LocationUtils.hasLocationPermission(activity)) {
                LocationUtil.getInstance(activity.getApplicationContext()).startLocation();
            } else {
                activity.finish();
            }
        }
    }

}
