package app.core.util;

/**
 * Image loading, saving and page-state checks of this package (same as
 * app.common.util.ImageLoader).
 */
public class ImageLoader extends app.common.util.ImageLoader {
}
