/*
 * Runnable posted by JsonResponseListener that passes the JSON result and its cached flag to
 * VerifyCodeLauncher.showVerifyCode, using the chapter fragment's host context.
 */
package app.course.chapter;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class JsonResultTask implements Runnable {

    public final JsonResponseListener owner;
    public final JSONObject data;
    public final boolean fromCache;

    public JsonResultTask(JsonResponseListener owner, JSONObject data, boolean fromCache) {
        this.owner = owner;
        this.data = data;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        // The post may run after the screen has closed, so the task bails out when
        // ImageLoader.isDestroyed reports the host context gone.
        if (ImageLoader.isDestroyed(CourseChapterFragment.getHostContext(owner.fragment))) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(CourseChapterFragment.getHostContext(owner.fragment), data, fromCache);
    }
}
