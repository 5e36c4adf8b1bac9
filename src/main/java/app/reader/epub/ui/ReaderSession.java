package app.reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.router.reader.bean.CBook;

/**
 * The state of one open epub book in the reader: the page style it is laid out with (and the
 * style the user set for this book only, if any), whether its pages are loaded, and whether the
 * navigation drawer is locked; the book itself, the place it is read at, whether it has been opened
 * and whether an action waits for the opening.
 */
public class ReaderSession {

    public PageStyle pageStyle = new PageStyle();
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
        return bookmark != null ? bookmark.pageNumber : 0;
    }
}
