/*
 * Holds a wanted width and height, fixed at construction, plus a sample divisor that can change
 * later.
 */
package app.common.image.loader;

/**
 * Wanted width and height of a loaded image, in pixels.
 */
public class ImageSize {

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Decode at 1/n of the size (1 = full size). */
    public int sampleSize = 1;

    public void setSampleSize(int sampleSize) {
        // Clamped to at least 1, so 0 or a negative value means full size; the public field itself
        // is not clamped when written directly.
        this.sampleSize = Math.max(1, sampleSize);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
