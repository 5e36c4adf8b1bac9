/*
 * Click handler that asks the system for the CAMERA permission on the scan activity's behalf. The
 * request is tagged with PERMISSION_CAMERA so the activity's permission-result callback can tell
 * it apart from the storage request.
 */
package app.scan.listeners;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.elnoren.scan.ScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RequestCameraPermissionListener implements View.OnClickListener {
    public final ScanActivity activity;

    public RequestCameraPermissionListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                ScanActivity.PERMISSION_CAMERA);
        NBSActionInstrumentation.onClickEventExit();
    }
}
