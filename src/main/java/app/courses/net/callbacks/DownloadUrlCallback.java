/*
 * Listens to a progress-reporting request whose reply, when its status is success or exist, yields
 * an object id; the id is appended to a fixed download prefix and the resulting URL goes with the
 * listener to repository.sendExceptionLog. Progress, cancel, error and finish events are all
 * ignored, so the listener hears nothing on failure.
 */
package app.courses.net.callbacks;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class DownloadUrlCallback implements Callback.ProgressCallback<String> {

    public final NoteDataManager repository;
    public final ResultCallback listener;

    public DownloadUrlCallback(NoteDataManager repository, ResultCallback listener) {
        this.repository = repository;

        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        // An empty or null reply is dropped silently, as is any status other than the two accepted
        // values.
        if(!TextUtils.isEmpty(result)){
            JSONObject json = JsonUtils.parseObject(result);
            if ("success".equals(json.getString("status")) || "exist".equals(json.getString("status"))) {
                String downloadUrl = "http://files.example/download/" + json.getString("objectid");
                repository.sendExceptionLog(downloadUrl,listener);
            }
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

}
