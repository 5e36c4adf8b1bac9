package app.common.image.loader;

// SKELETON
public class ImageLoader {
}
