/*
 * Locates one word in the book, by file, content and offset, and on screen by its box.
 */
package com.elnoren.reader.epub.nativeapi;

import android.graphics.Rect;

/**
 * One word of a drawn page: its place in the book and its box on the page.
 */
public class WordInfo {
    public int fileId;
    public int contentId;
    public int offset;
    public Rect rect;
}
