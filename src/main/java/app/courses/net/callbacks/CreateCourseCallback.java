/*
 * Reports the outcome of a course-creation request to the ResultCallback listener, with the
 * repository held but unused in this class.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class CreateCourseCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final ResultCallback listener;

    public CreateCourseCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        // Success hands over the whole reply object, statu flag included, while failure ignores
        // the server's msg and sends a fixed message.
        if (json.getBoolean("statu")) {
            listener.onSuccess(json);
        } else {
            listener.onError("新建同步课堂失败");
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
