package app.lib.image.loader;

import app.common.image.loader.ImageLoadingListener2;

/**
 * Told how loading an image goes, step by step, as the image loader reports it.
 */
public interface ImageLoadListener extends ImageLoadingListener2 {
}
