/*
 * Describes one attachment and formats byte counts for display. convertStorage picks the largest
 * unit of 1024 that fits and prints one decimal in the default locale: 1536 gives "1.5 KB", and
 * 1023 gives "1023 B". getFileSize measures the local file, while getAttachSize formats the size
 * that was set.
 */
package com.elnoren.email.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
 * An attachment of a mail: a file on the device (filePath) or a part of a message (inputStream; an inline one has a
 * content id).
 */
public class Attachment {

    private String fileName;
    private String filePath;
    private String cid;
    private long attachSize;
    private InputStream inputStream;

    /** A size in bytes as the mail screens show it: B, KB, MB or GB. */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // The checks run from largest to smallest, so the first threshold reached decides the
        // unit.
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.getDefault(), "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.getDefault(), "%.1f KB", (float) size / kb);
        }
        // Below 1024, and also for negative sizes, the count is printed without a decimal.
        return size + " B";
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the same value as getFileName.
     */
    public String getShowName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The size of the file at filePath. */
    public String getFileSize() {
        // A null path gives "0 B", and File.length gives 0 for a missing file, which also shows as
        // "0 B".
        return convertStorage(filePath == null ? 0 : new File(filePath).length());
    }

    public String getAttachSize() {
        return convertStorage(attachSize);
    }

    public void setAttachSize(long attachSize) {
        this.attachSize = attachSize;
    }

    public String getCid() {
        return cid;
    }

    /** Whether the attachment is shown inside the mail's text (it has a content id). */
    public boolean isCid() {
        return !TextUtils.isEmpty(cid);
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
