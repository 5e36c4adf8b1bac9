/*
 * Adapts the API listener used by TeacherClassFragment: each onResult call is re-posted to the
 * fragment's Handler as a CourseResultRunnable that carries the JSON result and the success flag.
 */
package app.course.list;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class CourseResultCallback implements ApiCallbackHost.AdapterListener {

    public final TeacherClassFragment fragment;

    public CourseResultCallback(TeacherClassFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResult(final JSONObject result, final boolean success) {
        TeacherClassFragment.getHandler(fragment).post(new CourseResultRunnable(this, result, success));
    }
}
