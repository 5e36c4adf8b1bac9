package app.lib.image.loader;

// SKELETON
public class ImageLoader {
}
