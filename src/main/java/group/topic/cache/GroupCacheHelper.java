package group.topic.cache;

// SKELETON
public class GroupCacheHelper {
}
