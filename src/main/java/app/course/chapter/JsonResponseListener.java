/*
 * Load callback that wraps each JSON result and its cached flag in a JsonResultTask. It posts that
 * task to the chapter fragment's handler, so all handling of the result happens in the task.
 */
package app.course.chapter;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

// Hands the result over to the fragment's main-thread handler.
public class JsonResponseListener implements ApiCallbackHost.LoadCallback {

    public final CourseChapterFragment fragment;

    public JsonResponseListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(JSONObject json, boolean cached) {
        CourseChapterFragment.getMainHandler(fragment).post(new JsonResultTask(this, json, cached));
    }
}
