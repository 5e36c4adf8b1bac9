/*
 * Adapts the score-add task's TMsg result to a ScoreCallback. Result 1 calls onSuccess. Any other
 * code, or a null result, calls onError with the message, or an empty string when there is no
 * result.
 */
package app.flower.score;

import com.fanzhou.to.TMsg;

import app.common.task.BaseAsyncTask;

/**
 * 积分完成情况，加载回调
 */
@SuppressWarnings("unchecked")
public class TaskResultCallback extends BaseAsyncTask {

    public final FlowerDataManager owner;
    public final FlowerDataManager.ScoreCallback callback;

    public TaskResultCallback(FlowerDataManager manager, FlowerDataManager.ScoreCallback c) {
        owner = manager;
        callback = c;
    }

    @Override
    public void onPostExecute(Object o) {
        TMsg<String> msg = (TMsg<String>) o;
        if (msg != null && msg.getResult() == 1) {
            if (callback != null) callback.onSuccess();
        } else {
            String message = (msg != null) ? msg.getMsg() : "";
            if (callback != null) callback.onError(message);
        }
    }
}
