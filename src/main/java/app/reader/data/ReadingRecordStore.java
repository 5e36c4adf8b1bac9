/*
 * Wraps a BookmarkDao that each store creates for itself. Every method passes straight through to
 * it, keyed by the book's ssid, with a page type and page number locating a page.
 */
package app.reader.data;

import android.content.Context;

import app.bookdata.BookmarkDao;

import java.util.Map;

/**
 * The reader's records of a book in the bookmark table: where reading stopped (the untitled
 * reading-position row, with font and the engine's position record) and the pages bookmarked.
 */
public class ReadingRecordStore {
    public final Context context;
    public final BookmarkDao bookmarkDao;

    public ReadingRecordStore(Context context) {
        this.context = context;
        this.bookmarkDao = new BookmarkDao();
    }

    /** The reading position of the book (pageType, pageNo, fontNo, fontType, readRecord...); empty when none. */
    public Map<String, Object> getReadRecord(String ssid) {
        return bookmarkDao.getPageRecord(ssid);
    }

    /** Keeps where reading stopped, with the font size, font file and the engine's position record. */
    public boolean saveReadRecord(String ssid, int pageType, int pageNo, int fontSize, String fontName, String readRecord) {
        return bookmarkDao.saveBookmark(ssid, pageType, pageNo, fontSize, fontName, readRecord);
    }

    /**
     * True when the DAO holds a bookmark at this ssid, page type and page number. addBookmark does
     * not run this check itself.
     */
    public boolean hasBookmark(String ssid, int pageType, int pageNo) {
        return bookmarkDao.hasBookmarkAt(ssid, pageType, pageNo);
    }

    /** Bookmarks a page under its page-type label and number; false when it could not be added. */
    public boolean addBookmark(String ssid, int pageType, int pageNo) {
        // A DAO row id of 0 or more counts as added and -1 as failed. The row goes in with an
        // empty title, a null remark and read record, and no font.
        return bookmarkDao.addBookmark(ssid, "", pageType, pageNo, null, null) >= 0;
    }

    /** Inserts a bookmark row; the row id, -1 on failure. */
    public long insertBookmark(String ssid, String title, int pageType, int pageNo, String remark, int fontSize,
            String fontName, String readRecord) {
        return bookmarkDao.insertBookmarkWithFont(ssid, title, pageType, pageNo, remark, fontSize, fontName, readRecord);
    }
}
