/*
 * Sorts a local path into video, image or other by the suffix of its file name, checking the
 * DalneTiaUtils video set before the image set. The kinds are shared string constants, so a result
 * can be compared with the getter results by reference.
 */
package com.elnoren.mobile.dalnetia;

import java.io.File;

import app.dalnetia.DalneTiaUtils;

/**
 * The kind of a local file by its suffix. The kinds are the constants below, so callers may
 * compare them by reference.
 */
public class FileTypeUtil {

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_OTHER = "other";

    /** TYPE_VIDEO, TYPE_IMAGE or TYPE_OTHER for the file at path. */
    public static String getFileType(String path) {
        // Only the last path component is passed on, so dots in directory names play no part.
        String suffix = DalneTiaUtils.suffix(null, new File(path).getName());
        if (DalneTiaUtils.VIDEO.contains(suffix)) {
            return TYPE_VIDEO;
        } else if (DalneTiaUtils.IMAGE.contains(suffix)) {
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }

    /** The video kind, to compare a kind from getFileType with. */
    public static String getVideoType(String fileType) {
        // The argument is ignored; any input, null included, returns the same constant.
        return TYPE_VIDEO;
    }

    /** The image kind, to compare a kind from getFileType with. */
    public static String getImageType(String fileType) {
        return TYPE_IMAGE;
    }
}
