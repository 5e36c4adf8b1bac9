package app.common.image.loader;

// SKELETON
public abstract class ImageLoadingBase {
}
