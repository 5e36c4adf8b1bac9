/*
 * Delivers a TopicLoadTask's result to that task's callback, together with its topic, when posted
 * to a handler. Nothing happens when the callback is null.
 */
package app.group.listener;

import com.fanzhou.loader.Result;

public class TopicDetailDeliveryRunnable implements Runnable {
    public final Result result;
    public final TopicLoadTask loadTask;

    public TopicDetailDeliveryRunnable(TopicLoadTask loadTask, Result result) {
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
