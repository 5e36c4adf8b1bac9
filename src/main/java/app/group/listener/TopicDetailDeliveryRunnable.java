package app.group.listener;

import com.fanzhou.loader.Result;

/**
 * Delivers a topic detail load result to the loader's listener on the posting handler.
 */
public class TopicDetailDeliveryRunnable implements Runnable {
    public final Result result;
    public final TopicDetailLoader loadTask;

    public TopicDetailDeliveryRunnable(TopicDetailLoader loadTask, Result result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        TopicManager.TopicCallback callback = this.loadTask.listener;
        // With a null listener, the result is dropped.
        if (callback != null)
            callback.onTopicLoaded(this.loadTask.topic, this.result);
    }
}
