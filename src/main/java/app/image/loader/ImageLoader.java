package app.image.loader;

// SKELETON
public class ImageLoader {
}
