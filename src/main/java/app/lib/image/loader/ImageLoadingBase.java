package app.lib.image.loader;

/**
 * Told how loading an image goes; the same steps as the common loader's listener, so it is handed
 * to the same ImageLoader.
 */
public abstract class ImageLoadingBase extends app.common.image.loader.ImageLoadingBase {
}
