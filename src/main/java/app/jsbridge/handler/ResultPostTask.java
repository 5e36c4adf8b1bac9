/*
 * The UI step for a course result: unless the handler's activity is finished, it shows the
 * verify-code flow with the JSON result and success flag.
 */
package app.jsbridge.handler;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class ResultPostTask implements Runnable {
    public final JsonResultCallback owner;
    public final JSONObject result;
    public final boolean isSuccess;

    public ResultPostTask(JsonResultCallback jsonResultCallback, JSONObject result, boolean success) {
        this.owner = jsonResultCallback;
        this.result = result;
        this.isSuccess = success;
    }

    @Override
    public void run() {
        // A finished activity is skipped so no verify-code UI is shown on a screen that is
        // closing.
        if (ImageLoader.isActivityFinished(this.owner.owner.getActivity())) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(this.owner.owner.getActivity(), this.result, this.isSuccess);
    }
}
