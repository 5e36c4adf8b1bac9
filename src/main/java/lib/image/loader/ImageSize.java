/*
 * Hands width and height unchanged to the common ImageSize.
 */
package lib.image.loader;

/**
 * Wanted width and height of a loaded image, in pixels.
 */
public class ImageSize extends app.common.image.loader.ImageSize {

    public ImageSize(int width, int height) {
        super(width, height);
    }
}
