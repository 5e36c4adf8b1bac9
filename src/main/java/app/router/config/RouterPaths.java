/*
 * Route path constants for the reader module. Each of the four paths is built by appending a
 * suffix to MODULE_ROOT, so changing the root moves all of them together.
 */
package app.router.config;

/**
 * 阅读模块路由路径
 */
public class RouterPaths {
    public static final String MODULE_ROOT = "/modulereader/";
    public static final String EPUB_ACTIVITY_PATH = MODULE_ROOT + "activity/epub";
    public static final String PDZ_ACTIVITY_PATH = MODULE_ROOT + "activity/pdz";
    public static final String READER_SERVICE_PATH = MODULE_ROOT + "readerservice";
    public static final String INIT_PATH = MODULE_ROOT + "init";
}
