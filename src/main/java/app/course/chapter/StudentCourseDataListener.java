/*
 * Takes an API result and posts it to the activity's main handler as a JsonPostRunnable carrying
 * the JSON data and success flag. The follow-up runs on that handler's thread.
 */
package app.course.chapter;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;

import org.json.JSONObject;

public class StudentCourseDataListener implements ApiCallbackHost.AdapterListener {
	public final StudentCourseActivity activity;

	public StudentCourseDataListener(StudentCourseActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onResult(final JSONObject data, final boolean success) {
		StudentCourseActivity.getMainHandler(activity).post(
				new JsonPostRunnable(this, data, success));
	}
}
