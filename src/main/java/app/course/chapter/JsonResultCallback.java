/*
 * Receives a JSON API result and reposts it, with its propagated flag, to the detail fragment's
 * handler, so ShowResultRunnable handles it on that handler's thread rather than on the calling
 * thread.
 */
package app.course.chapter;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class JsonResultCallback implements ApiCallbackHost.AdapterListener {
    public final CourseDetailFragment owner;

    public JsonResultCallback(CourseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject json, boolean propagated) {
        CourseDetailFragment.getHandler(owner).post(new ShowResultRunnable(this, json, propagated));
    }
}
