/*
 * Reports a publish request: any non-null reply is parsed and forwarded whole to the listener
 * without a statu check, so server-side refusals arrive through onSuccess.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class PublishCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final ResultCallback listener;

    public PublishCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        // Only a null reply counts as failure here, and it yields a fixed message rather than
        // anything from the server.
        if (result != null) {
            JSONObject json = JsonUtils.parseObject(result);
            listener.onSuccess(json);
        } else
            listener.onError("发布失败！");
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
