/*
 * Receives API results for StudentClassFragment's requests and re-posts each one, with its JSON
 * and success flag, to the fragment's Handler as a StudentResultRunnable, so the handling runs on
 * that Handler's thread.
 */
package app.course.list;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class StudentResultCallback implements ApiCallbackHost.AdapterListener {

    public final StudentClassFragment fragment;

    public StudentResultCallback(StudentClassFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResult(final JSONObject result, final boolean success) {
        StudentClassFragment.getHandler(fragment).post(new StudentResultRunnable(this, result, success));
    }

}
