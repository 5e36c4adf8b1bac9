package app.net.resource;

/**
 * The cache a CacheProvider hands out.
 */
public class ChooserDialog {
}
