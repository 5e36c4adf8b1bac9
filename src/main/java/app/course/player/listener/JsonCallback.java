/*
 * Receives API adapter results and reposts each JSON object with its success flag to the course
 * player's handler, where ObjectPostRunnable processes it later on that handler's thread.
 */
package app.course.player.listener;

import app.common.config.ApiCallbackHost;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

import org.json.JSONObject;

public class JsonCallback implements ApiCallbackHost.AdapterListener {
    public final CoursePlayerActivity activity;

    public JsonCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject, boolean success) {
        CoursePlayerActivity.getHandler(activity).post(new ObjectPostRunnable(this, jsonObject, success));
    }
}
