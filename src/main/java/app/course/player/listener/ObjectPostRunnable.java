/*
 * Runs on the course player's handler after JsonCallback gets an API result. It passes the JSON
 * object and success flag to VerifyCodeLauncher.showVerifyCode, unless ImageLoader.isDestroyed
 * reports the activity.
 */
package app.course.player.listener;

import app.base.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class ObjectPostRunnable implements Runnable {
    public final JsonCallback owner;
    public final JSONObject object;
    public final boolean flag;

    public ObjectPostRunnable(JsonCallback owner, JSONObject object, boolean flag) {
        this.owner = owner;
        this.object = object;
        this.flag = flag;
    }

    @Override
    public void run() {
        // When the activity is reported destroyed, no UI work is done and the result is dropped.
        if (ImageLoader.isDestroyed(owner.activity)) {

        } else {
            VerifyCodeLauncher.showVerifyCode(owner.activity, object, flag);
        }
    }
}
