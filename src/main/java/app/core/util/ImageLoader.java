package app.core.util;

// SKELETON
public class ImageLoader {
}
