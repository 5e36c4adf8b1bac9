/*
 * Click handler that requests READ_EXTERNAL_STORAGE for the scan activity under request code
 * PERMISSION_STORAGE. The grant or denial does not come back from this call; it arrives later in
 * the activity's onRequestPermissionsResult with that code.
 */
package app.scan.listeners;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.elnoren.scan.ScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RequestStoragePermissionListener implements View.OnClickListener {
    public final ScanActivity activity;

    public RequestStoragePermissionListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                ScanActivity.PERMISSION_STORAGE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
