/*
 * Delivers one result posted by StudentResultCallback: on the Handler's thread it passes the JSON
 * and success flag to VerifyCodeLauncher.showVerifyCode for the fragment's activity.
 */
package app.course.list;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class StudentResultRunnable implements Runnable {

    public final StudentResultCallback owner;
    public final JSONObject result;
    public final boolean success;

    public StudentResultRunnable(StudentResultCallback owner, final JSONObject result, final boolean success){
        this.owner = owner;
        this.result = result;
        this.success = success;
    }

    @Override
    public void run() {
        // Stops when ImageLoader.isActivityDestroyed reports true for that activity, so a late
        // result shows nothing.
        if(ImageLoader.isActivityDestroyed(owner.fragment.getActivity()))
            return;
        VerifyCodeLauncher.showVerifyCode(owner.fragment.getActivity(), result, success);
    }
}
