/*
 * Runs on the activity's main handler to pass a JSON result and success flag to
 * VerifyCodeLauncher.showVerifyCode. It does so only while ImageLoader reports the activity as
 * valid.
 */
package app.course.chapter;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class JsonPostRunnable implements Runnable {
    public final JSONObject data;
    public final boolean success;
    public final StudentCourseDataListener owner;

    public JsonPostRunnable(StudentCourseDataListener owner, JSONObject data, boolean success) {
        this.owner = owner;
        this.data = data;
        this.success = success;
    }

    @Override
    public void run() {
        if (!ImageLoader.isActivityInvalid(this.owner.activity)) {
            VerifyCodeLauncher.showVerifyCode(this.owner.activity, this.data, this.success);
        }
    }
}
