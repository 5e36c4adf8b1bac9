/*
 * Fixed once built: the constructor sets all three values and the class only reads them back. What
 * is left to fetch is totalLen minus existLen, e.g. 400 minus 100 stored leaves 300.
 */
package com.elnoren.download.entity;

/**
 * How far the download of one file (a book, by its ssid) has come: the bytes already stored and
 * the file's whole length.
 */
public class DownloadFileInfo {

    private String id;
    private long existLen;
    private long totalLen;

    public DownloadFileInfo(String id, long existLen, long totalLen) {
        this.id = id;
        this.existLen = existLen;
        this.totalLen = totalLen;
    }

    public String getId() {
        return id;
    }

    public long getExistLen() {
        return existLen;
    }

    public long getTotalLen() {
        return totalLen;
    }
}
