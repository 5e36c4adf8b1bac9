// Stand-in for the maker's native epub engine (no registry serves it): EpubDocument.
package com.elnoren.reader.epub.nativeapi;

/**
 * The open epub document of the native engine. The engine is not here, so no document is open
 * and no text is read from one: the text calls answer null.
 */
public class EpubDocument {
    private static final EpubDocument INSTANCE = new EpubDocument();

    public static EpubDocument get() {
        return INSTANCE;
    }

    /** Up to length characters of text from the bookmark's place; null with no engine. */
    public String nativeGetContentByBookmark(Bookmark bookmark, int length) {
        return null;
    }

    /** The text between two places; null with no engine. */
    public String nativeGetTextByBookmark(Bookmark start, Bookmark end) {
        return null;
    }

    /** The page number of the bookmark's place; 0 (none) with no engine. */
    public int nativeGetPageNumberByBookmark(Bookmark bookmark) {
        return 0;
    }
}
