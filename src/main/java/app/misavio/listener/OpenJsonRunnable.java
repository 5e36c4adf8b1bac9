/*
 * Deferred task that shows the verify code screen for a JSON payload, using the activity of the
 * owner reached through the DataCallbackListener.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.config.VerifyCodeLauncher;

import app.common.util.ActivityUtils;

public class OpenJsonRunnable implements Runnable {
    public final DataCallbackListener holder;
    public final JSONObject json;
    public final boolean openInApp;

    public OpenJsonRunnable(DataCallbackListener holder, JSONObject json, boolean openInApp) {
        this.holder = holder;
        this.json = json;
        this.openInApp = openInApp;
    }

    @Override
    public void run() {
        // The check happens when the task runs, not when it was posted, so an activity that became
        // invalid in between is skipped.
        if (ActivityUtils.isActivityInvalid(holder.owner.getActivity())) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(holder.owner.getActivity(), json, openInApp);
    }
}
