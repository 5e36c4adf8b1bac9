/*
 * Returns a file's length in bytes, with 0 for a null path, a missing file or a directory.
 */
package com.elnoren.email.utils;

import java.io.File;

/**
 * Sizes of local files.
 */
public class FileSizeUtils {

    /** The size in bytes of the file at the path; 0 when there is none. */
    public static long getFileSize(String filePath) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        return file.isFile() ? file.length() : 0;
    }
}
