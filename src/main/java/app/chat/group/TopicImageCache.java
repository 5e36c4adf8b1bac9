package app.chat.group;

// SKELETON
public class TopicImageCache {

    public interface ImageCacheListener {
    }
}
