package app.lib.util;

// SKELETON
public class ImageLoader {
}
