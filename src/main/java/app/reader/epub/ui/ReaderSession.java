/*
 * Holds the mutable state of one open book through plain getters and setters with no locking. Two
 * page styles are kept, and getSettings picks the book's own over the common one. setChapterInfo
 * builds the document model if it is absent, and findBookmark and findCatalog search that model.
 * Reading progress is one object kept for the session's life and updated in place.
 */
package app.reader.epub.ui;

import com.elnoren.reader.db.Preference;
import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.ArrayList;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.router.reader.bean.CBook;

/**
 * The state of one open epub book in the reader: the page style it is laid out with (and the
 * style the user set for this book only, if any), whether its pages are loaded, and whether the
 * navigation drawer is locked; the book itself, the place it is read at, whether it has been opened
 * and whether an action waits for the opening.
 */
public class ReaderSession {

    /**
     * Never null unless replaced through setPageStyle; it is the fallback whenever no custom style
     * is set.
     */
    public PageStyle pageStyle = new PageStyle();
    /**
     * Null means the book follows the common style.
     */
    public PageStyle customPageStyle;
    public boolean loaded;
    public boolean drawerLocked;
    public CBook book;
    public Bookmark bookmark;
    public boolean openFinished;
    public boolean pendingAction;

    public PageStyle getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(PageStyle pageStyle) {
        this.pageStyle = pageStyle;
    }

    public PageStyle getCustomPageStyle() {
        return customPageStyle;
    }

    public void setCustomPageStyle(PageStyle customPageStyle) {
        this.customPageStyle = customPageStyle;
    }

    /** The page style in force: the one the user set for this book if any, else the common one. */
    public PageStyle getSettings() {
        return customPageStyle != null ? customPageStyle : pageStyle;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isDrawerLocked() {
        return drawerLocked;
    }

    public void setDrawerLocked(boolean drawerLocked) {
        this.drawerLocked = drawerLocked;
    }

    public CBook getBook() {
        return book;
    }

    public void setBook(CBook book) {
        this.book = book;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public boolean isOpenFinished() {
        return openFinished;
    }

    public void setOpenFinished(boolean openFinished) {
        this.openFinished = openFinished;
    }

    public boolean hasPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(boolean pendingAction) {
        this.pendingAction = pendingAction;
    }

    /** The page number a place in the book shows at (0 when there is none). */
    public int getBookmarkCount(Bookmark bookmark) {
        // A null bookmark gives 0; otherwise the stored page number is returned as it is.
        return bookmark != null ? bookmark.pageNumber : 0;
    }

    /**
     * Null until setDocument or setChapterInfo runs; while it is null, the finders return null.
     */
    public EpubDocumentModel document;
    public ChapterInfo chapterInfo;
    public Preference preference;
    public boolean fullScreen;
    public ReadingProgress readingProgress = new ReadingProgress();

    public EpubDocumentModel getDocument() {
        return document;
    }

    /**
     * Reads the same field as getDocument.
     */
    public EpubDocumentModel getDocumentModel() {
        return document;
    }

    public void setDocument(EpubDocumentModel document) {
        this.document = document;
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    /** The opened book's table of contents becomes the document's. */
    public void setChapterInfo(ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
        // An empty document is made if none exists yet, so the table of contents can arrive before
        // the chapters. chapterInfo must not be null.
        if (document == null) {
            document = new EpubDocumentModel();
        }
        // The catalogs are copied into a new list, so later changes to the document's list don't
        // reach chapterInfo's.
        document.setCatalogs(new ArrayList<>(chapterInfo.getCatalogs()));
    }

    public Preference getPreference() {
        return preference;
    }

    public void setPreference(Preference preference) {
        this.preference = preference;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Both methods return the style chosen by getSettings as a ReaderSettings.
     */
    public ReaderSettings getStyle() {
        return getSettings();
    }

    public ReaderSettings getReaderSettings() {
        return getSettings();
    }

    public ReadingProgress getReadingProgress() {
        return readingProgress;
    }

    /** The page shown, counted from 0. */
    public int getPageIndex() {
        // Reads the shared progress object, so it reflects the last update() call.
        return readingProgress.pageIndex;
    }

    /** The chapter the place is in: the file of the bookmark. */
    public int getChapterIndex(Bookmark mark) {
        return mark.fileId;
    }

    /** The place with its page number once the engine has given it, else null. */
    public Bookmark findBookmark(Bookmark bookmark) {
        if (document != null && bookmark != null) {
            // Returns the first page bookmark whose location test accepts the given place, not the
            // argument itself.
            for (PageBookmark mark : document.getBookmarks()) {
                if (mark.location(bookmark)) {
                    return mark;
                }
            }
        }
        return null;
    }

    /** The last chapter that starts at or before the place. */
    public Catalog findCatalog(Bookmark bookmark) {
        // Scans every catalog and keeps the last one whose start is at or before the place. It
        // compares the file first, then the offset within the same file, and skips catalogs with
        // no start. With starts (0,0), (2,0) and (2,500) and a place at (2,300), the first two
        // qualify and the third does not, so the catalog starting at (2,0) is returned.
        Catalog found = null;
        if (document != null && bookmark != null) {
            for (Catalog catalog : document.getCatalogs()) {
                Bookmark start = catalog.bookmark;
                if (start != null && (start.fileId < bookmark.fileId
                        || start.fileId == bookmark.fileId && start.offset <= bookmark.offset)) {
                    found = catalog;
                }
            }
        }
        return found;
    }

    /** How far the reader is in the book. */
    public static class ReadingProgress {
        public int pageIndex;
        public float percent;
        public float scrollProgress;

        public float getPercent() {
            return percent;
        }

        public float getScrollProgress() {
            return scrollProgress;
        }

        /**
         * scrollProgress is the percent as a fraction: 45 gives 0.45, and 100 gives 1.
         */
        public void update(int pageIndex, float percent) {
            this.pageIndex = pageIndex;
            this.percent = percent;
            this.scrollProgress = percent / 100f;
        }
    }
}
