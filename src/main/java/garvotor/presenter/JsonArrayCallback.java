/*
 * Forwards the array from ExtraDataSourceImpl.queryExtra to that source's current view; failures
 * are ignored, so on error the view receives nothing.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;
import com.alibaba.fastjson.JSONArray;

public class JsonArrayCallback implements ResultCallback<JSONArray> {
    public final ExtraDataSourceImpl source;

    public JsonArrayCallback(ExtraDataSourceImpl extraDataSourceImpl) {
        this.source = extraDataSourceImpl;
    }

    @Override
    public void onSuccess(JSONArray result) {
        source.view.onDataLoaded(result);
    }

    @Override
    public void onError(String err) {
    }
}
