/*
 * Task that PptLifecycleHandler runs on destruction. If the page set enabled to 1, it shows the
 * PPT floating window. With overlay permission, an empty url is first filled from the viewer
 * parameters and then show is called. Without permission it opens the overlay permission settings
 * instead, and no window is shown.
 */
package app.jsbridge.handler;

import app.common.util.StringUtils3;
import core.util.ThrowingRunnable;
import app.location.PermissionUtils;
import app.floatwindow.PptFloatManager;

public class OverlayPermissionTask implements ThrowingRunnable {

    public final PptLifecycleHandler handler;

    public OverlayPermissionTask(PptLifecycleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() throws Throwable {
        if (handler.enabled == 1) {
            if (PermissionUtils.hasPermission(handler.activity)) {
                if (StringUtils3.isEmpty(handler.url)) {
                    // The filled-in url is written back to the handler, so a later run reuses it.
                    handler.url = handler.viewerParams.getUrl();
                }
                PptFloatManager.getInstance()
                        .show(handler.activity, handler.url, handler.enabled);
            } else {
                PermissionUtils.requestPermission(handler.activity,
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION");
            }
        }
    }

}
