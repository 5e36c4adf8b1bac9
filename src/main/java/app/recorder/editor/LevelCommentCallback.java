/*
 * Handles the level-comment list response. When "statu" is true, each entry of the "data" array
 * gets an "html" field rendered from its "content_value" object, and the enriched array is passed
 * to the listener. Otherwise the server's "msg" text is passed as an error. Transport errors are
 * logged and forwarded as the exception's text.
 */
package app.recorder.editor;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

public class LevelCommentCallback implements Callback.CommonCallback<String> {
    public final CommentTemplateModel model;
    public final Callbacks.ResultCallback listener;

    public LevelCommentCallback(CommentTemplateModel model, Callbacks.ResultCallback listener){
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JSON.parseObject(result);
        if (object.getBoolean("statu")) {
            JSONArray array;
            // The entries are parsed and rendered only when a listener exists, since no one else
            // receives them.
            if(listener!=null){
                array = object.getJSONArray("data");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // An entry without a content_value object gets an empty html string.
                    o.put("html",CommentTemplateModel.toHtml(model,o.getJSONObject("content_value")));
                }
                listener.onSuccess(array);
            }
        } else {
            if(listener!=null){
                listener.onError(object.getString("msg"));
            }
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(CommentTemplateModel.TAG, ex.toString());
        if(listener!=null){
            listener.onError(ex.toString());
        };
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
