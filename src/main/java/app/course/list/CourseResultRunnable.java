/*
 * Carries one API result from CourseResultCallback to the Handler's thread, where it passes the
 * JSON and success flag to VerifyCodeLauncher.showVerifyCode for the owning fragment's activity.
 */
package app.course.list;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class CourseResultRunnable implements Runnable {

    public final CourseResultCallback owner;
    public final JSONObject result;
    public final boolean success;

    public CourseResultRunnable(CourseResultCallback owner, final JSONObject result, final boolean success){
        this.owner = owner;
        this.result = result;
        this.success = success;
    }

    @Override
    public void run() {
        // Stops here when ImageLoader.isActivityDestroyed reports true for the fragment's
        // activity, so a late result shows nothing.
        if(ImageLoader.isActivityDestroyed(owner.fragment.getActivity()))
            return;
        VerifyCodeLauncher.showVerifyCode(owner.fragment.getActivity(), result, success);
    }
}
