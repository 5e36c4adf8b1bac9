/*
 * Holds static settings that the application fills in at start and the reader and bookshelf code
 * reads. The fields keep their initial values until they are set.
 */
package app.study.config;

import android.net.Uri;

import java.io.File;

/**
 * Folders, class names and content uris of the reader and bookshelf, set by the application at
 * start.
 */
public class AppPaths {

    /**
     * homeDir and the Uri fields are null until the application assigns them, so readers that run
     * earlier see null.
     */
    public static File homeDir;

    /** The app version the path server is sent as AppVer. */
    public static String version = "";

    public static String usersDir = "";

    /**
     * These flags choose between configured path sources; only their values are kept here.
     */
    public static boolean useLocalPaths = false;

    public static boolean useUsersDir = true;

    public static boolean useHostString = false;

    public static String hostString = "";

    public static String readerUserAgent = "";

    public static String readerClientAgent = "";

    public static String readerActivityClass = "";

    public static String pathRequestActivityClass = "";

    public static String bookShelfClass = "";

    public static String httpAsyncServiceClass = "";

    public static String bookDownloadManagerClass = "";

    public static String bookUploadManagerClass = "";

    public static String mainActivityClass = "";

    public static String rssDownloadServiceClass = "";

    /**
     * Content uris for the books and shelf data, set at start like the class names above.
     */
    public static Uri booksUri;

    public static Uri bookUri;

    public static Uri bookPathUri;

    public static Uri bookMd5Uri;

    public static Uri shelfSimpleBooksUri;

    public static Uri shelfSimpleBookUri;

    public static Uri shelfBooksUri;

    public static Uri shelfBookUri;

}
