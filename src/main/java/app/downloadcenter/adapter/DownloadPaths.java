/*
 * Builds every download folder from AppPaths.ROOT_DIR once, when the class loads. If ROOT_DIR were
 * /data/app, zipDir would be /data/app/download/zip/ and unzipDir /data/app/download/unzip/.
 * chapterDir and cacheRoot equal chaptersRoot, and downloadRoot equals unzipDir.
 */
package app.downloadcenter.adapter;

import java.io.File;

import app.config.AppPaths;

/**
 * Folders of downloaded courses: packed (.zip) and unpacked chapters, subscriptions and temp
 * files. Each path ends with a separator so a name can be added.
 */
public class DownloadPaths {

    /** The folder that page links like "../chapters/x.html" refer to once their ".." is dropped. */
    public static final String BASE_PATH = AppPaths.ROOT_DIR;
    /**
     * BASE_PATH has no trailing separator; localRoot adds one, and every other path builds on
     * localRoot.
     */
    public static final String localRoot = AppPaths.ROOT_DIR + File.separator;
    public static final String chaptersRoot = localRoot + "chapters" + File.separator;
    public static final String chapterDir = chaptersRoot;
    public static final String zipDir = localRoot + "download" + File.separator + "zip" + File.separator;
    public static final String unzipDir = localRoot + "download" + File.separator + "unzip" + File.separator;
    public static final String subscriptDir = localRoot + "subscript" + File.separator;
    public static final String tempDir = localRoot + "temp" + File.separator;
    /** Unpacked course downloads, one folder per course: the offline pages open from here. */
    public static final String downloadRoot = unzipDir;
    /** Chapter files kept for offline reading, the part of a page address after /chapters/. */
    public static final String cacheRoot = chaptersRoot;
}
