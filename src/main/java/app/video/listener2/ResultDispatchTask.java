/*
 * Runnable posted by JsonResultListener that passes the result JSON and success flag to
 * VerifyCodeLauncher for the listener's activity.
 */
package app.video.listener2;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

/**
 * 事件分发任务
 */
public class ResultDispatchTask implements Runnable {

    public final JsonResultListener owner;
    public final JSONObject json;
    public final boolean success;

    public ResultDispatchTask(JsonResultListener owner, JSONObject json, boolean success) {
        this.owner = owner;
        this.json = json;
        this.success = success;
    }

    @Override
    public void run() {
        // Skips dispatch once the activity is destroyed.
        if (ImageLoader.isActivityDestroyed(owner.activity)) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(owner.activity, json, success);
    }
}
