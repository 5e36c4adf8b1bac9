/*
 * Listener handed to TeacherClassActivity's API calls. Each onResult is wrapped, with its JSON and
 * success flag, in a TeacherResultRunnable and posted to the activity's Handler, so the handling
 * runs on that Handler's thread.
 */
package app.course.list;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;

import org.json.JSONObject;

public class TeacherResultCallback implements ApiCallbackHost.AdapterListener {
    public final TeacherClassActivity activity;
    
    public TeacherResultCallback(TeacherClassActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(final JSONObject result, final boolean success) {
        TeacherClassActivity.getHandler(activity).post(new TeacherResultRunnable(this, result, success));
    }
}
