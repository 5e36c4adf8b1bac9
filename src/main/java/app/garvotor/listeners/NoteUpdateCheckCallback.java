/*
 * Receives the result of a version check and, when the array has at least one entry, shows the
 * activity's update dialog with the first entry's detail, latestversion and downloadurl fields. A
 * null or empty result and any error show nothing.
 */
package app.garvotor.listeners;

import app.ui.listener.ResultCallback;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.activity.NoteListActivity;

/**
 * @描述： 版本更新
 */
public class NoteUpdateCheckCallback implements ResultCallback<JSONArray> {
    public final NoteListActivity activity;

    public NoteUpdateCheckCallback(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONArray result) {
        if (result != null && result.size() > 0) {
            NoteListActivity.showUpdateDialog(activity,
                    result.getJSONObject(0).getString("detail"),
                    result.getJSONObject(0).getString("latestversion"),
                    result.getJSONObject(0).getString("downloadurl"));
        }
    }

    @Override
    public void onError(String error) {
    }
}
