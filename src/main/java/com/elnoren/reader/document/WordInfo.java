/*
 * Holds a contentId and offset pair set by the constructor; both fields are public and can be
 * reassigned.
 */
package com.elnoren.reader.document;

/**
 * A place in a reflowable book's text: the content (paragraph) it is in and its offset there.
 */
public class WordInfo {
    public int contentId;
    public int offset;

    public WordInfo(int contentId, int offset) {
        this.contentId = contentId;
        this.offset = offset;
    }
}
