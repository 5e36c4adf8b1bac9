package app.resource.cache.db;

// SKELETON
public class RecentLogDao {
}
