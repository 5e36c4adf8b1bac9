/*
 * Abstract type that subclasses implement to supply a ChooserDialog through getCache.
 */
package app.net.resource;

public abstract class CacheProvider {

    public abstract ChooserDialog getCache();

}
