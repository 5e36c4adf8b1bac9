/*
 * Describes one media item on a drawn page, with getters for its type and file path; the box is
 * read directly.
 */
package com.elnoren.reader.epub.nativeapi;

import android.graphics.Rect;

/**
 * A picture, audio or video on a drawn page: its type (1 audio or video), its file and its box.
 */
public class PageMediaInfo {
    public int type;
    public String filePath;
    public Rect rect;

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
