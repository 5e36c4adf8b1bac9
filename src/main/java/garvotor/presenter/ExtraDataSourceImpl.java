/*
 * Thin adapter over CommentTemplateContract. queryExtra fetches level comments asynchronously and
 * hands them to the view through JsonArrayCallback, while template save and load run synchronously
 * against the helper.
 */
package garvotor.presenter;

import android.content.Context;

import app.recorder.editor.CommentTemplateContract;
import com.alibaba.fastjson.JSONObject;
import garvotor.callback.JsonDataCallback;

public class ExtraDataSourceImpl implements ExtraDataSource {
    public CommentTemplateContract helper;
    public JsonDataCallback view;

    public ExtraDataSourceImpl(JsonDataCallback view, CommentTemplateContract helper) {
        this.view = view;
        this.helper = helper;
    }

    @Override
    public void queryExtra(String id) {
        // The array arrives later in JsonArrayCallback, which reads this object's view field at
        // that moment, so replacing view before the reply changes who receives it.
        this.helper.fetchLevelComments(id, new JsonArrayCallback(this));
    }

    @Override
    public void saveExtra(Context context, JSONObject reason) {
        helper.saveTemplate(context, reason);
    }

    @Override
    public JSONObject fetchExtra(Context context) {
        return helper.loadTemplate(context);
    }
}
