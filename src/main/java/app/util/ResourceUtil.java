package app.util;

// SKELETON
public class ResourceUtil {
}
