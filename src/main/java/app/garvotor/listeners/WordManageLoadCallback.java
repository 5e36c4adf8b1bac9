/*
 * Loads the user's quick phrases for WordManageActivity from a JSON reply. A non-empty data array
 * is parsed into PhraseBean items, which are appended to the activity's phrase list, and the list
 * bars are shown. A missing or empty array shows the empty view instead. Errors and completion are
 * only logged.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;

public class WordManageLoadCallback implements Callback.CommonCallback<String> {
    public final WordManageActivity activity;

    public WordManageLoadCallback(WordManageActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(String res) {
        JSONObject json = JSON.parseObject(res);
        JSONArray data = json.getJSONArray("data");
        Log.i("WordManageActivity", "Get Phrases by userid:" + (data != null ? data.toJSONString() : null));
        // A null array and a size of 0 both fall through to the empty layout below; for example,
        // data of [] gives the empty view.
        if (data != null && data.size() > 0) {
            // The array is turned back into a string and parsed again to get typed PhraseBean
            // objects.
            List<PhraseBean> phrases = JSON.parseArray(data.toJSONString(), PhraseBean.class);
            for (PhraseBean item : phrases) {
                // Items are appended to the existing list rather than replacing it.
                WordManageActivity.getPhrases(activity).add(item);
            }
            WordManageActivity.getDeleteBar(activity).setVisibility(View.VISIBLE);
            WordManageActivity.getAdapter(activity).notifyDataSetChanged();
            WordManageActivity.getEmptyView(activity).setVisibility(View.GONE);
            WordManageActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
            // The return keeps the empty-state code below from undoing the visible layout.
            return;
        }
        // Reached only when there is no data: the delete and bottom bars hide and the empty view
        // shows, the reverse of the path above.
        WordManageActivity.getDeleteBar(activity).setVisibility(View.GONE);
        WordManageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        WordManageActivity.getBottomBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("WordManageActivity", ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        Log.i("WordManageActivity", "Get user's phrases end.");
    }
}
