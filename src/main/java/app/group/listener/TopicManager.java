package app.group.listener;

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
    }

    public interface TopicListener {
    }

    public interface TopicStatusCallback {
    }

    public interface UnreadListener {
    }

    public static class BrowseObserver {
    }
}
