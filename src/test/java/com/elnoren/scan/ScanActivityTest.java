/*
 * Checks that the scanner screen shows its reader, not its camera-permission notice, once the
 * camera permission is granted and a back camera exists. Before the activity is built, the test
 * grants the permission and declares both camera features on the shadow package manager. It also
 * registers a back-facing camera at index 0 with ShadowCamera, so this setup is all in place when
 * the activity reads it during setup.
 */
package com.elnoren.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void theScannerOpensOnTheBackCameraOnceAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the screen never takes its permission-request
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera index 0 is described as back-facing, so a search for the back camera finds index
        // 0.
        ShadowCamera.addCameraInfo(0, back);

        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(com.elnoren.mobile.R.id.scan_camera_permission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.elnoren.mobile.R.id.scan_reader).getVisibility());
    }
}
