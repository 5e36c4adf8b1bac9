/*
 * Hands a TopicLoadTask's result and topic to that task's callback when run, after being posted to
 * the topic manager's handler. A null callback means the result is dropped.
 */
package app.group.listener;

import com.fanzhou.loader.Result;

public class TopicLoadDeliveryRunnable implements Runnable {
    public final Result result;
    public final TopicLoadTask loadTask;

    public TopicLoadDeliveryRunnable(TopicLoadTask loadTask, Result result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        TopicManager.TopicCallback callback = this.loadTask.callback;
        if (callback != null) {
            callback.onTopicLoaded(this.loadTask.topic, this.result);
        }
    }
}
