/*
 * Runs one result posted by TeacherResultCallback: it passes the JSON and success flag to
 * VerifyCodeLauncher.showVerifyCode for the activity.
 */
package app.course.list;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class TeacherResultRunnable implements Runnable {

    public final TeacherResultCallback owner;
    public final JSONObject result;
    public final boolean success;

    public TeacherResultRunnable(TeacherResultCallback owner, final JSONObject result, final boolean success){
        this.owner = owner;
        this.result = result;
        this.success = success;
    }

    @Override
    public void run() {
        // Does nothing when ImageLoader.isActivityDestroyed reports true for the activity, so a
        // late result is dropped.
        if(ImageLoader.isActivityDestroyed(owner.activity))
            return;
        VerifyCodeLauncher.showVerifyCode(owner.activity, result, success);
    }
}
