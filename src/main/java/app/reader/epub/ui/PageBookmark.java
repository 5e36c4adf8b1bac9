/*
 * of copies the engine bookmark's file id, content id and offset into a new PageBookmark and adds
 * the page number. The source bookmark is left unchanged.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Bookmark;

/**
 * A place in the book whose page number the engine has given.
 */
public class PageBookmark extends Bookmark {

    public static PageBookmark of(Bookmark bookmark, int pageNumber) {
        PageBookmark mark = new PageBookmark();
        mark.fileId = bookmark.fileId;
        mark.contentId = bookmark.contentId;
        mark.offset = bookmark.offset;
        mark.pageNumber = pageNumber;
        return mark;
    }
}
