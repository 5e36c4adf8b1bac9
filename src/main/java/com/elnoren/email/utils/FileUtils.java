/*
 * Both methods hand the path to AttachmentSaver.getFileName, so they always give the same name for
 * the same path.
 */
package com.elnoren.email.utils;

import app.email.common.AttachmentSaver;

/**
 * File names of attachments picked from the device.
 */
public class FileUtils {

    public static String getFileName(String filePath) {
        return AttachmentSaver.getFileName(filePath);
    }

    public static String getFileNameFromPath(String filePath) {
        return AttachmentSaver.getFileName(filePath);
    }
}
