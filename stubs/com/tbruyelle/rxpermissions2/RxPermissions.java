// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): RxPermissions (not served by any registry).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions and hands back the answers as Observables. The stand-in shows no
 * system dialog: it answers with whether each permission is granted now.
 */
public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    public boolean isGranted(String permission) {
        return activity != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer: whether all the permissions are granted. */
    public Observable<Boolean> request(final String... permissions) {
        // With no permissions this answers true, while the library throws IllegalArgumentException
        // for an empty request.
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        return Observable.just(all);
    }

    /** One answer per permission. */
    public Observable<Permission> requestEach(final String... permissions) {
        List<Permission> results = new ArrayList<>();
        for (String permission : permissions) {
            // No dialog is ever shown, so granted and rationale only report the current state.
            boolean rationale = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            results.add(new Permission(permission, isGranted(permission), rationale));
        }
        return Observable.fromIterable(results);
    }
}
