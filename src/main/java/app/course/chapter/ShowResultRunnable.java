/*
 * Shows the verify-code UI for the owning fragment's activity with the given JSON data and
 * auto-dismiss flag.
 */
package app.course.chapter;

import app.config.VerifyCodeLauncher;
import app.common.util.ImageLoader;

import org.json.JSONObject;

public class ShowResultRunnable implements Runnable {
    public final JsonResultCallback host;
    public final JSONObject data;
    public final boolean autoDismiss;

    public ShowResultRunnable(JsonResultCallback host, JSONObject data, boolean autoDismiss) {
        this.host = host;
        this.data = data;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void run() {
        // Returns without showing anything when ImageLoader reports the activity invalid.
        if (ImageLoader.isActivityInvalid(host.owner.getActivity())) return;

        VerifyCodeLauncher.showVerifyCode(host.owner.getActivity(), data, autoDismiss);
    }
}
