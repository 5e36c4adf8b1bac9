/*
 * Unwraps a load request's reply for the listener: on a true statu flag it forwards the inner data
 * object, otherwise a fixed failure message.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class LoadDataCallback implements Callback.CommonCallback<String> {

    public final NoteDataManager repository;
    public final ResultCallback listener;

    public LoadDataCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        if (json.getBoolean("statu")) {
            JSONObject listInfo = json.getJSONObject("data");
            listener.onSuccess(listInfo);
        } else {
            // The server's own msg is discarded here, so every server-side failure reads the same
            // to the listener.
            listener.onError("加载失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Transport errors, by contrast, pass the throwable's toString text.
        listener.onError(ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
