package lib.image.loader;

/**
 * Told how loading an image goes (same steps as app.common.image.loader.ImageLoadingBase).
 */
public abstract class ImageLoadingBase extends app.common.image.loader.ImageLoadingBase {
}
