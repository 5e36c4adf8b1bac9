package app.cover.util;

// SKELETON
public class ResourceUtil {
}
