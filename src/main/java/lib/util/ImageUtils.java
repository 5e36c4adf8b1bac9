package lib.util;

/**
 * Image loading and saving (same as app.common.util.ImageLoader).
 */
public class ImageUtils extends app.common.util.ImageLoader {
}
