/*
 * A mutable place in a book, held as three ints plus a page number, with methods to reset it,
 * compare two places and copy one.
 */
package com.elnoren.reader.epub.nativeapi;

/**
 * A place in an epub book as the native reader gives it: the file (chapter), the content item in it and the offset.
 */
public class Bookmark {

    public int fileId;
    public int contentId;
    public int offset;
    public int pageNumber;

    /** Back to the start of the book. */
    public void reset() {
        fileId = 0;
        contentId = 0;
        offset = 0;
        pageNumber = 0;
    }

    /** Whether the other mark stands at the same place. */
    public boolean location(Bookmark other) {
        // Compares fileId, contentId and offset but not pageNumber, so marks at the same place
        // with different page numbers still match. A null argument gives false.
        return other != null && fileId == other.fileId && contentId == other.contentId && offset == other.offset;
    }

    /**
     * Copies all four fields into a new object, so later changes to either object do not affect
     * the other.
     */
    public Bookmark copy() {
        Bookmark mark = new Bookmark();
        mark.fileId = fileId;
        mark.contentId = contentId;
        mark.offset = offset;
        mark.pageNumber = pageNumber;
        return mark;
    }
}
