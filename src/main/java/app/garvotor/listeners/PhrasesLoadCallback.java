/*
 * Handles the response that loads the user's phrases. It reads the "data" array from the JSON
 * reply, replaces the activity's phrase list with the entries that have content, and refreshes the
 * tag adapter. Errors and completion are only logged.
 */
package app.garvotor.listeners;

import android.text.TextUtils;
import android.util.Log;

import app.common.json.JsonUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;

public class PhrasesLoadCallback implements Callback.CommonCallback<String> {
    public final CommentActivity activity;

    public PhrasesLoadCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        JSONObject resultObject = JsonUtils.parseObject(s);
        JSONArray jsonArray = resultObject.getJSONArray("data");
        Log.i("CommentActivity", "Get Phrases by userid:" + (jsonArray != null ? jsonArray.toJSONString() : null));
        // A missing or empty data array leaves the current phrase list as it was instead of
        // clearing it.
        if (jsonArray != null && jsonArray.size() > 0) {
            //relayout the grid
            CommentActivity.getPhraseList(activity).clear();
            // The array is turned back into a string and parsed into PhraseBean objects.
            for (PhraseBean bean : JsonUtils.parseArray(jsonArray.toJSONString(), PhraseBean.class)) {
                // Entries with empty or null content are skipped, so the list can end up empty
                // even when data had items.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    CommentActivity.getPhraseList(activity).add(bean);
                }
            }
            CommentActivity.getPhraseTagAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.e("CommentActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Get user's phrases end.");
    }
}
