// Stand-in for the maker's native PDG/PDZ/EPUB reader engine binding (no registry serves it): EpubParser.
package com.elnoren.util;

import android.content.Context;

/**
 * Stand-in for the maker's native EPUB/TXT layout engine binding, which no registry serves: one
 * instance per process keeping the layout settings (font, zoom, margins, output size, colours,
 * the record folder of the current book) that the reader sets and reads back.
 */
public class EpubParser {
    private static EpubParser instance;

    public Context context;
    public int fontSize;
    public int zoomRatio;
    public String fontTitle;
    public String fontTitleEng;
    public String fontFilePath;
    public String fontFilePathEng;
    public int[] backgroundColor = new int[3];
    public String currentBookRecordPath;
    public int marginLeft, marginTop, marginRight, marginBottom;
    public int outputWidth, outputHeight;

    public static synchronized EpubParser getInstance(Context context) {
        if (instance == null) {
            instance = new EpubParser();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** Forgets the book opened last. */
    public void closeBook() {
        currentBookRecordPath = null;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setZoomRatio(int zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void setFontTitle(String fontTitle) {
        this.fontTitle = fontTitle;
    }

    public void setFontTitleEng(String fontTitleEng) {
        this.fontTitleEng = fontTitleEng;
    }

    public void setFontFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontFilePathEng(String fontFilePathEng) {
        this.fontFilePathEng = fontFilePathEng;
    }

    public void setBackgroundColor(int r, int g, int b) {
        backgroundColor[0] = r;
        backgroundColor[1] = g;
        backgroundColor[2] = b;
    }

    public void setCurrentBookRecordPath(String path) {
        this.currentBookRecordPath = path;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setOutputWidth(int width) {
        this.outputWidth = width;
    }

    public void setOutputHeight(int height) {
        this.outputHeight = height;
    }
}
