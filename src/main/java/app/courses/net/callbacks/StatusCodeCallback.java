/*
 * Reduces a reply to its statu flag: true calls the listener's onSuccess with the integer 1, false
 * passes the server's msg, and a transport failure passes the throwable's toString text.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class StatusCodeCallback implements Callback.CommonCallback<String> {

    public final NoteDataManager repository;
    public final ResultCallback listener;

    public StatusCodeCallback(NoteDataManager repo, ResultCallback callback) {
        this.repository = repo;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        // No payload is forwarded; the 1 is boxed to Integer, so listeners learn only that the
        // call succeeded.
        if (json.getBoolean("statu"))
            listener.onSuccess(1);
        else
            listener.onError(json.getString("msg"));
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
