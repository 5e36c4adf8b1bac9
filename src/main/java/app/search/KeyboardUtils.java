package app.search;

// SKELETON
public class KeyboardUtils {
}
