/*
 * Builds the app's directory paths under the external storage root, and its intent action strings
 * prefixed with the application id, once when the class loads. Only File objects and strings are
 * made; no directory is created here.
 */
package app.config;

import android.os.Environment;

import com.elnoren.mobile.StudyBuildConfig;

import java.io.File;

/**
 * The app's folders on external storage, and the action that opens its home screen.
 */
public class AppPaths {

    public static final String ROOT_DIR = new File(Environment.getExternalStorageDirectory(), "elnoren").getAbsolutePath();
    public static final String baseDir = ROOT_DIR;
    public static final File rootDir = new File(ROOT_DIR);
    public static final File cacheDir = new File(ROOT_DIR, "cache");
    public static final String DOWNLOAD_DIR = new File(ROOT_DIR, "download").getAbsolutePath();
    public static final String HOME_ACTION = StudyBuildConfig.APPLICATION_ID + ".action.HOME";
    /** Broadcast when a book download finishes; its "bookinfo" extra is the Book. */
    public static final String DOWNLOAD_ACTION = StudyBuildConfig.APPLICATION_ID + ".action.DOWNLOAD_FINISHED";
    /**
     * Static fields initialise in source order, so this must stay below cacheDir; placed above it,
     * cacheDir would still be null.
     */
    public static final String CACHE_DIR = cacheDir.getAbsolutePath();
    /** The action of the reader screen a book protocol is opened in. */
    public static final String READER_ACTION = StudyBuildConfig.APPLICATION_ID + ".action.READER";
    /** The action of the bookshelf screen. */
    public static final String BOOKSHELF_ACTION = StudyBuildConfig.APPLICATION_ID + ".action.BOOKSHELF";
}
