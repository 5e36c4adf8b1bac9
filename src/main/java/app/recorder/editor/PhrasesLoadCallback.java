/*
 * Refreshes the comment model's cached phrase list from the server reply and hands the list to the
 * listener. Entries with empty content are dropped, and the cache is replaced only when the reply
 * carries a non-empty "data" array.
 */
package app.recorder.editor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;

public class PhrasesLoadCallback implements Callback.CommonCallback<String> {
    public final CommentPageModel model;
    public final Callbacks.ResultCallback listener;

    public PhrasesLoadCallback(CommentPageModel model, Callbacks.ResultCallback listener){
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        // A reply without "data" leaves the cache as it was, and the listener still receives it.
        JSONArray array = JSON.parseObject(result).getJSONArray("data");
        Log.i(CommentPageModel.TAG3, "Get Phrases by userid:"+(array!=null ? array.toJSONString() : null));
        if (array!=null) {
            // An empty array keeps the old phrases: cache [a, b] with reply [] still delivers [a,
            // b].
            if(array.size()>0){
                CommentPageModel.getPhrases(model).clear();
            }
            List<PhraseBean> phrases = JSON.parseArray(array.toJSONString(), PhraseBean.class);
            for (PhraseBean r : phrases) {
                // Skipping blank contents keeps addPhrase's equals calls from reaching a null
                // content.
                if(!TextUtils.isEmpty(r.getContent())){
                    CommentPageModel.getPhrases(model).add(r);
                }
            }
        }
        if(listener!=null){
            // The listener gets the model's own list object, not a copy.
            listener.onSuccess(CommentPageModel.getPhrases(model));
        }
    }

    @Override
    public void onFinished() {
        Log.i(CommentPageModel.TAG3, "Get user's phrases end.");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(CommentPageModel.TAG3, ex.toString());
        if(listener!=null){
            listener.onError(ex.toString());
        };
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
