package app.group.listener;

// SKELETON
public class TopicManager {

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
