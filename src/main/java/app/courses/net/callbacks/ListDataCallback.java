/*
 * Handles replies whose payload is a list: a true statu flag sends the data array to the listener,
 * a false one sends the server's msg, and a transport failure sends the throwable's toString text.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class ListDataCallback implements Callback.CommonCallback<String> {

    public final NoteDataManager repository;
    public final ResultCallback listener;

    public ListDataCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        if (json.getBoolean("statu")) {
            // The listener receives a JSONArray here, not a JSONObject, so its onSuccess must cast
            // accordingly; a missing data key gives null.
            JSONArray jsonArray = json.getJSONArray("data");
            listener.onSuccess(jsonArray);
        } else {
            listener.onError(json.getString("msg"));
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
