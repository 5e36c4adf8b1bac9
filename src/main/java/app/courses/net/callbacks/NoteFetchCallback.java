/*
 * Fetches one note's server copy and delivers it to the listener as a NoteInfo set to statu 2 and
 * synced. A false statu flag is not treated as an error: the listener gets onSuccess with null, so
 * it must handle a null note.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.entity.NoteInfo;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class NoteFetchCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final ResultCallback listener;

    public NoteFetchCallback(NoteDataManager repo, ResultCallback callback) {
        this.repository = repo;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        if (json.getBoolean("statu")) {
            // The data object is serialised back to text and reparsed so it binds to the NoteInfo
            // type.
            String jsonString = json.getJSONObject("data").toJSONString();
            NoteInfo remote = JsonUtils.parseObject(jsonString, NoteInfo.class);
            remote.setStatu(2);
            remote.setSynced(true);
            listener.onSuccess(remote);
        } else {
            listener.onSuccess(null);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onError(ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
