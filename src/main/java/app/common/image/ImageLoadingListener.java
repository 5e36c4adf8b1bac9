package app.common.image;

import app.common.image.loader.ImageLoadingListener2;

/**
 * Told how loading an image goes, step by step: the steps of ImageLoadingListener2, which the
 * image loader takes.
 */
public interface ImageLoadingListener extends ImageLoadingListener2 {
}
