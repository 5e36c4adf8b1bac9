/*
 * Task that shows the floating ball for the viewer's URL when the handler's show flag is 1.
 * Without overlay permission it opens the system overlay settings instead and does not show the
 * ball in this run.
 */
package app.jsbridge.handler;

import android.provider.Settings;

import app.floatwindow.WebFloatManager;
import app.location.PermissionUtils;
import core.util.ThrowingRunnable;

public class ShowOverlayPermissionTask implements ThrowingRunnable {

    public final FloatBallHandler fw;

    public ShowOverlayPermissionTask(FloatBallHandler floatBallHandler) {
        fw = floatBallHandler;
    }

    @Override
    public void run() throws Throwable {
        // Any other flag value makes the task do nothing.
        if (FloatBallHandler.getShowBall(fw) == 1) {
            if (PermissionUtils.hasOverlayPermission(fw.activity)) {
                WebFloatManager floatManager = WebFloatManager.getInstance();
                floatManager.show(fw.activity, fw.viewerParams.getUrl(), FloatBallHandler.getShowBall(fw), FloatBallHandler.getBallType(fw));
            } else {
                PermissionUtils.startSettingsAction(fw.activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            }
        }
    }
}
