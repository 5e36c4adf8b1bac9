package app.common.image.load;

/**
 * Told how loading an image goes (see app.common.image.loader.ImageLoadingBase).
 */
public abstract class ImageLoadingBase extends app.common.image.loader.ImageLoadingBase {
}
