package app.group.listener;

import com.elnoren.mobile.group.Topic;
import com.fanzhou.loader.Result;
// SKELETON
public class TopicManager {

    public static TopicManager instance;

    public static synchronized TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    public interface TopicCallback {

        default void onTopicStart(Topic topic) {
        }

        void onTopicLoaded(Topic topic, Result result);
    }

    public interface TopicListener {

        default void onTopicAdded(Topic topic) {
        }

        default void onTopicDeleted(Topic topic) {
        }

        default void onTopicMoved(Topic topic) {
        }

        default void onTopicPinned(Topic topic) {
        }

        default void onTopicViewed(Topic topic) {
        }

        default void onTopicChanged(Topic topic) {
        }

        default void onUnreadChanged(String id, int count) {
        }

        default void onDataLoaded() {
        }

        default void onListChanged() {
        }
    }

    public interface TopicStatusCallback {

        default void onStart() {
        }

        void onSuccess(Result result);
    }

    public interface UnreadListener {

        void onUnreadChanged(String groupId, int count);
    }

    public interface BrowseObserver {

        void onTopicViewed(Topic topic);
    }
}
