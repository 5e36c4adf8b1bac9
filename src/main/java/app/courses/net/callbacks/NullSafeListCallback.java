/*
 * Handles list replies: a true statu flag sends the data array, a false one the server's msg, and
 * a transport failure the throwable's toString text. Every listener call is guarded, so the class
 * can be built with a null listener to fire a request whose outcome nobody reads.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class NullSafeListCallback implements Callback.CommonCallback<String> {

    public final NoteDataManager repository;
    public final ResultCallback listener;

    public NullSafeListCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        // The guard covers only the listener; the reply is still parsed and statu unboxed, so a
        // reply without statu throws even when nobody listens.
        if (json.getBoolean("statu")) {
            JSONArray jsonArray = json.getJSONArray("data");
            if (listener != null) {
                listener.onSuccess(jsonArray);
            }
        } else {
            if (listener != null) {
                listener.onError(json.getString("msg"));
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (listener != null) {
            listener.onError(ex.toString());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
