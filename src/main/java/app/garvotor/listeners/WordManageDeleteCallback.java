/*
 * Handles the server reply to a phrase delete request for WordManageActivity. The statu flag in
 * the JSON body decides whether a failure toast appears; errors and completion are only logged.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.WordManageActivity;

public class WordManageDeleteCallback implements Callback.CommonCallback<String> {
    public final WordManageActivity activity;

    public WordManageDeleteCallback(WordManageActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(String res) {
        Log.i("WordManageActivity", "Delete Phrases by userid:" + res);
        JSONObject json = JSON.parseObject(res);
        // Only a false statu is reported to the user; a true statu produces nothing beyond the log
        // line.
        if (!json.getBoolean("statu")) {
            Toast.makeText(activity, "快捷短语：删除失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Request errors are only logged, with no toast.
        Log.e("WordManageActivity", ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        Log.i("WordManageActivity", "Delete phrases request end.");
    }
}
