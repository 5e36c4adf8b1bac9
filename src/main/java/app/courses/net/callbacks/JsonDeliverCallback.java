/*
 * Parses every successful reply into a JSONObject and forwards it to the listener, leaving any
 * statu flag for the listener to read; a transport failure reaches the listener as the throwable's
 * toString text.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class JsonDeliverCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final ResultCallback listener;

    public JsonDeliverCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;

        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        // No statu check here, so a server-side failure still arrives through onSuccess.
        listener.onSuccess(json);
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
