package app.core.util;

// SKELETON
public class StringUtil {
}
