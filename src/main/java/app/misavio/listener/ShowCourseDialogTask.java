/*
 * Runs deferred work that shows the verify-code dialog for the owner's fragment with the captured
 * JSON and enabled flag, but only while the fragment's activity is still present.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

public class ShowCourseDialogTask implements Runnable {
    private final JsonResultListener owner;
    private final JSONObject json;
    private final boolean enabled;

    ShowCourseDialogTask(JsonResultListener owner, JSONObject json, boolean enabled) {
        this.owner = owner;
        this.json = json;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Skips the dialog when the activity is already gone, since there would be nothing to show
        // it on.
        if (ImageLoader.isActivityGone(owner.fragment.getActivity())) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(owner.fragment.getActivity(), json, enabled);
    }
}
