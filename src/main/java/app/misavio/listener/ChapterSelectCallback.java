/*
 * Receives an API result for the chapter selector and hands it, along with its cache flag, to
 * JsonSendRunnable on the activity's handler.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class ChapterSelectCallback implements ApiCallbackHost.AdapterListener {
    public final CourseChapterSelectorActivity activity;

    public ChapterSelectCallback(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result, boolean fromCache) {
        // The result is posted rather than handled inline, so it runs on the thread that the
        // activity's handler belongs to.
        CourseChapterSelectorActivity.getHandler(activity).post(new JsonSendRunnable(this, result, fromCache));
    }
}
