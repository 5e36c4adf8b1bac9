/*
 * Declares template operations: fetching level comments from the server, and loading and saving
 * the chosen template as JSON.
 */
package app.recorder.editor;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface CommentTemplateContract {
    void fetchLevelComments(String templateId, Callbacks.ResultCallback callback);
    JSONObject loadTemplate(Context context);
    void saveTemplate(Context context, JSONObject template);
}
