/*
 * Background round of the online check. It requests a version code when the helper has none, then
 * saves the code to get a ToggleItem status. Its finally block always posts an
 * OnlineStatusRunnable to the main handler, even when no code was obtained or a request threw. In
 * those cases the status posted is null.
 */
package app.melvoza;

import android.util.Log;

import app.common.config.ApiCallbackHost;
import app.common.config.ToggleItem;
import app.common.util.StringUtils3;

/**
 * Background thread that fetches and saves online status.
 */
public class OnlineSyncThread extends Thread {
    public final StudentOnLineHelper helper;

    public OnlineSyncThread(StudentOnLineHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        ToggleItem status = null;
        try {
            // A stored version code is reused; only an empty one triggers a new request.
            if (StringUtils3.isEmpty(StudentOnLineHelper.getVersionCode(helper))) {
                String versionCode = ApiCallbackHost.requestVersionCode(StudentOnLineHelper.getContext(), StudentOnLineHelper.getStatusListener(helper));
                // An empty reply leaves the helper's code unset, which leads to the early return
                // below.
                if (!StringUtils3.isEmpty(versionCode)) {
                    StudentOnLineHelper.setVersionCode(helper, versionCode);
                }
            }
            if (!StringUtils3.isEmpty(StudentOnLineHelper.getVersionCode(helper))) {
                Log.i(StudentOnLineHelper.TAG, "versionCode save:" + StudentOnLineHelper.getVersionCode(helper));
                status = ApiCallbackHost.saveVersionCode(StudentOnLineHelper.getContext(), StudentOnLineHelper.getVersionCode(helper), StudentOnLineHelper.getStatusListener(helper));
            } else {
                // the finally block posts the (empty) status
                return;
            }
        } catch (Exception e) {
            // A failed request is only printed; the finally block still posts the status, so the
            // retry cycle continues.
            e.printStackTrace();
        } finally {
            StudentOnLineHelper.getHandler().post(new OnlineStatusRunnable(this, status));
        }
    }
}
