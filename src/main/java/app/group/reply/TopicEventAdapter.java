/*
 * Base class whose six topic loading, selection and notification methods all have empty bodies. A
 * subclass overrides only the events it needs, and calling any method here has no effect.
 */
package app.group.reply;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;

public class TopicEventAdapter {
    public void reset() {

    }

    public void onLoading(boolean loading) {

    }

    public void onLoadingFrom(boolean loading, NotifyFrom from) {

    }

    public void onLoadingTopic(boolean loading, NotifyFrom from, Topic topic) {

    }

    public void onTopicSelected(Topic topic) {

    }

    public void onTopicNotified(Topic topic, NotifyFrom from) {

    }
}
