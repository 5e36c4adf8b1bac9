package app.core.util;

// SKELETON
public class TimeUtils {
}
