/*
 * Runnable that shows the verify-code screen for the given JSON data and refresh flag. It does so
 * only if the activity of the owner's loader is not finished when it runs.
 */
package app.misavio.listener;

import android.app.Activity;

import org.json.JSONObject;

import app.config.VerifyCodeLauncher;
import app.common.util.ImageLoader;

public class DeferredOpenTask implements Runnable {
    public final JsonResponseListener owner;
    public final JSONObject data;
    public final boolean forceRefresh;

    public DeferredOpenTask(JsonResponseListener owner, JSONObject data, boolean forceRefresh) {
        this.owner = owner;
        this.data = data;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        Activity activity = owner.loader.getActivity();
        // The check happens at run time because the activity may have finished since this task was
        // created.
        if(ImageLoader.isActivityFinished(activity)) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(owner.loader.getActivity(), data, forceRefresh);
    }
}
