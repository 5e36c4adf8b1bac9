package app.common.io;

/**
 * The cache folders under the name the settings code imports; the same folders as
 * app.base.storage.CacheDirManager.
 */
public class CacheDirManager extends app.base.storage.CacheDirManager {
}
