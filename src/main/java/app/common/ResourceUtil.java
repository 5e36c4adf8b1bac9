package app.common;

// SKELETON
public class ResourceUtil {
}
