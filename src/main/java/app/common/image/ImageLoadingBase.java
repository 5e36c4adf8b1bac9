package app.common.image;

// SKELETON
public abstract class ImageLoadingBase {
}
