/*
 * Receives the server reply to adding a common comment phrase and turns it into a result for the
 * caller's listener. A true "statu" field yields the phrase itself, and a false one yields an
 * error text naming the phrase. Transport errors are logged and forwarded as the exception's text.
 */
package app.recorder.editor;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

public class AddPhraseCallback implements Callback.CommonCallback<String> {
    public final CommentPageModel model;
    public final Callbacks.ResultCallback listener;
    public final String phrase;

    public AddPhraseCallback(CommentPageModel model, Callbacks.ResultCallback listener, String phrase){
        this.model = model;
        this.listener = listener;
        this.phrase = phrase;
    }

    @Override
    public void onSuccess(String result) {
        // The reply body must be a JSON object carrying a boolean "statu" field.
        JSONObject object = JSON.parseObject(result);
        if (!object.getBoolean("statu")) {
            if(listener!=null){
                listener.onError("常用评语：["+phrase+"] 保存失败！");
            }
        } else {
            if(listener!=null){
                listener.onSuccess(phrase);
            }
        }
    }

    @Override
    public void onFinished() {
        Log.i(CommentPageModel.TAG3, "Add one phrases request end.");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(CommentPageModel.TAG3, ex.toString());
        if(listener!=null){
            listener.onError(ex.toString());
        };
    }

    /**
     * Cancellation notifies nobody, so the listener then receives neither onSuccess nor onError.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
