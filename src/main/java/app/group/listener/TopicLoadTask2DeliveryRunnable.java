/*
 * Delivers a TopicLoadTask2's result and topic to that task's callback when run from the topic
 * manager's handler. Nothing happens when the callback is null.
 */
package app.group.listener;

import com.fanzhou.loader.Result;

public class TopicLoadTask2DeliveryRunnable implements Runnable {
    public final Result result;
    public final TopicLoadTask2 loadTask;

    public TopicLoadTask2DeliveryRunnable(TopicLoadTask2 loadTask, Result result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        TopicManager.TopicCallback callback = this.loadTask.callback;
        if (callback != null)
            callback.onTopicLoaded(this.loadTask.topic, this.result);
    }
}
