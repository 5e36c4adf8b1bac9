/*
 * Delegates name extraction to AttachmentSaver and looks saved attachments up in its attachment
 * directory.
 */
package com.elnoren.email.utils;

import java.io.File;

import app.email.common.AttachmentSaver;

/**
 * Names and saved paths of mail attachments.
 */
public class FileNameUtils {

    public static String getFileName(String filePath) {
        return AttachmentSaver.getFileName(filePath);
    }

    /** The path of the attachment saved under this name, or null when it is not downloaded. */
    public static String getAttachmentPath(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(AttachmentSaver.ATTACHMENT_DIR, fileName);
        // Only an existing regular file counts, so a missing download or a directory of that name
        // gives null.
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
