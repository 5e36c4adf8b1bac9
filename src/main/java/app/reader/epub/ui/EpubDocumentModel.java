/*
 * Holds one loaded EPUB's info, catalog entries, bookmarks and chapters, where each chapter is a
 * PageSlice of EpubPage objects. Pages hold Bitmaps, so replaceChapters, setChapterPageCount and
 * recyclePages each detach a page's bitmap and recycle it unless it is already recycled.
 * replaceChapters and setChapterPageCount are marked to run on the main thread. Catalog entries
 * are matched by their index and level pair.
 */
package app.reader.epub.ui;

import android.graphics.Bitmap;
import android.support.annotation.MainThread;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.Catalog;
import com.elnoren.reader.epub.nativeapi.EpubInfo;
import com.elnoren.reader.epub.nativeapi.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class EpubDocumentModel {
    public EpubInfo info;
    public ArrayList<Catalog> catalogs = new ArrayList<>();
    public ArrayList<PageBookmark> bookmarks = new ArrayList<>();
    public ArrayList<PageSlice> chapters = new ArrayList<>();
    /**
     * Set by replaceChapters to the number of new chapters; e.g. replacing with 12 slices sets it
     * to 12.
     */
    public int index;

    public void setInfo(EpubInfo info) {
        this.info = info;
    }

    public ArrayList<Catalog> getCatalogs() {
        return catalogs;
    }

    public void setChapters(ArrayList<PageSlice> chapters) {
        this.chapters = chapters;
    }

    public EpubInfo getInfo() {
        return info;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<PageSlice> getChapters() {
        return chapters;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBookmarks(ArrayList<PageBookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public ArrayList<PageBookmark> getBookmarks() {
        // Only the bookmarks getter rebuilds a null list, so setBookmarks(null) is tolerated here;
        // the catalog and chapter getters have no such guard.
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        return bookmarks;
    }

    /**
     * Looks a page up by zero-based chapter index and one-based page number, and any out-of-range
     * value gives null; e.g. (2, 1) returns the first page of the third chapter, and (2, 0)
     * returns null.
     */
    private EpubPage getPage(int chapterIndex, int pageIndex) {
        if (chapterIndex >= 0 && chapterIndex < getChapters().size()) {
            PageSlice slice = getChapters().get(chapterIndex);
            // page numbers start at 1
            pageIndex = pageIndex - 1;
            if (pageIndex >= 0 && pageIndex < slice.getPages().size()) {
                return slice.getPages().get(pageIndex);
            }
        }
        return null;
    }

    public void setCatalogs(ArrayList<Catalog> catalogs) {
        this.catalogs = catalogs;
    }

    @MainThread
    public void replaceChapters(List<PageSlice> chapters) {
        // carry rendered bitmaps and page info over from the matching old pages
        for (PageSlice newSlice : chapters) {
            for (EpubPage newPage : newSlice.getPages()) {
                // The new page's chapter index and page number are looked up in the current
                // chapters, so this loop must run before the old list is cleared.
                EpubPage oldPage = getPage(newPage.getSlice().getChapterIndex(),
                        newPage.getPageNumber());
                if (oldPage != null) {
                    newPage.setBitmap(oldPage.getBitmap());
                    newPage.setPageInfo(oldPage.getPageInfo());
                    // The old page's bitmap is nulled so that the recycle loop below skips it;
                    // otherwise the bitmap now held by the new page would be recycled.
                    oldPage.setBitmap((Bitmap) null);
                }
            }
        }
        // Any old page that still holds a bitmap had no matching new page, so its bitmap is
        // recycled to free memory.
        for (PageSlice slice : getChapters()) {
            for (EpubPage oldPage : slice.getPages()) {
                Bitmap bmp = oldPage.getBitmap();
                oldPage.setBitmap((Bitmap) null);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
        // The new slices are copied into the existing list object, and then the caller's list is
        // cleared. The argument must therefore be mutable, and it is empty on return.
        setIndex(chapters.size());
        getChapters().clear();
        getChapters().addAll(chapters);
        chapters.clear();
    }

    public void mergeCatalogBookmark(Catalog insertCatalog) {
        // Copies the inserted entry's bookmark onto the first catalog with the same index and
        // level, but only if that entry has none; an existing bookmark is kept, and an unmatched
        // entry is ignored.
        for (Catalog containerCatalog : catalogs) {
            if (containerCatalog.index == insertCatalog.index &&
                    containerCatalog.level == insertCatalog.level) {
                if (containerCatalog.bookmark == null) {
                    containerCatalog.bookmark = insertCatalog.bookmark;
                }
                break;
            }
        }
    }

    @MainThread
    public void setChapterPageCount(int chapterIndex, int pageCount) {
        // chapterIndex must be a valid index into chapters, or get throws; the slice's end index
        // is set to the page count.
        PageSlice slice = chapters.get(chapterIndex);
        slice.setEndIndex(pageCount);
        ArrayList<EpubPage> pages = slice.getPages();
        // A slice with no page list gets a new one, which setPages attaches at the end.
        if (pages == null) {
            pages = new ArrayList<>();
        }
        for (EpubPage page : pages) {
            Bitmap bmp = page.getBitmap();
            page.setBitmap((Bitmap) null);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        pages.clear();
        // The new PAGE entries are numbered from 1 and carry no bitmap or page info; e.g.
        // pageCount 3 gives pages 1, 2 and 3, and 0 leaves an empty list.
        for (int i=0; i<pageCount; i++) {
            EpubPage epubPage = new EpubPage();
            epubPage.setSlice(slice);
            epubPage.setPageNumber(i+1);
            epubPage.setPageType(EpubPage.PageType.PAGE);
            pages.add(epubPage);
        }
        slice.setPages(pages);
    }

    /**
     * Returns every chapter to a single FILE placeholder page with no page info or bitmap, and
     * empties the catalog list; the bookmarks and the chapter slices themselves stay.
     */
    public void recyclePages() {
        for (PageSlice slice : chapters) {
            for (EpubPage epubPage : slice.getPages()) {
                epubPage.setPageInfo((PageInfo) null);
                Bitmap bmp = epubPage.getBitmap();
                epubPage.setBitmap((Bitmap) null);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            slice.getPages().clear();
            EpubPage pageFile = new EpubPage();
            pageFile.setSlice(slice);
            pageFile.setPageType(EpubPage.PageType.FILE);
            slice.getPages().add(pageFile);
        }
        catalogs.clear();
    }

    public Catalog findCatalog(Catalog searchItem) {
        for (Catalog item : catalogs) {
            if (item.index == searchItem.index &&
                    item.level == searchItem.level) {
                return item;
            }
        }
        return null;
    }
}
