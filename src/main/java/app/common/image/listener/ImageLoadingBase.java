package app.common.image.listener;

// SKELETON
public abstract class ImageLoadingBase {
}
