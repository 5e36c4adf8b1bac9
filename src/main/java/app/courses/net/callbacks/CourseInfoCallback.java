/*
 * Turns the string reply of a course-info request into one call on the ResultCallback listener;
 * the repository field is stored but not read here.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class CourseInfoCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final ResultCallback listener;

    public CourseInfoCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        // statu is read as a Boolean and unboxed, so a reply lacking it throws here; true passes
        // only the inner data object, false passes the server's msg.
        if (json.getBoolean("statu")) {
            JSONObject data = json.getJSONObject("data");
            listener.onSuccess(data);
        } else {
            listener.onError(json.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onError("获取同步课堂信息错误！");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
