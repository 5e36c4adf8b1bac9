/*
 * Fetches a scroll-state reply and gives the listener the parsed JSONObject whole, leaving any
 * status field for the listener to check; transport failures pass the throwable's toString text.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class ScrollStateCallback implements Callback.CommonCallback<String> {

    public final NoteDataManager repository;
    public final ResultCallback listener;

    public ScrollStateCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // A null reply is the only case turned into an error here, reported with a fixed message.
        if (response != null) {
            JSONObject remote = JsonUtils.parseObject(response);
            listener.onSuccess(remote);
        } else
            listener.onError("获取滚屏失败！");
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
