/*
 * Forwards each API result and its empty flag to the LessonListFragment's handler as a
 * ShowCourseDialogTask, so handling runs on that handler's thread.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;

public class JsonResultListener implements ApiCallbackHost.AdapterListener {
    public final LessonListFragment fragment;

    public JsonResultListener(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final JSONObject jsonObject, final boolean isEmpty) {
        fragment.handler.post(new ShowCourseDialogTask(this, jsonObject, isEmpty));
    }
}
