/*
 * Finds the bookmark that marks the shown page's starting place, and reads a short text from that
 * place for a new bookmark; one shared instance with no fields.
 */
package app.reader.epub.ui.finder;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

import java.util.List;

/**
 * Finds the bookmark of the page shown and the text a new bookmark of the page keeps.
 */
public class MarkFinder {
    /**
     * Created when the class loads and shared by every caller.
     */
    private static final MarkFinder INSTANCE = new MarkFinder();

    public static MarkFinder getInstance() {
        return INSTANCE;
    }

    /** The first bookmark at the page's starting place (same file, content and offset), or null. */
    public BookMarks findMark(EpubPage page, List<BookMarks> marks) {
        if (page == null || page.getPageInfo() == null || page.getPageInfo().bookmark == null || marks == null) {
            return null;
        }
        Bookmark start = page.getPageInfo().bookmark;
        for (BookMarks mark : marks) {
            // File, content and offset must all match. A mark on the same page that starts
            // elsewhere is not found, and among duplicates the earliest in the list wins.
            if (mark.getFileId() == start.fileId && mark.getContentId() == start.contentId && mark.getOffset() == start.offset) {
                return mark;
            }
        }
        return null;
    }

    /** Up to 30 characters of text from the page's start; "" when the engine gives none. */
    public String getContent(EpubPage page) {
        if (page == null || page.getPageInfo() == null || page.getPageInfo().bookmark == null) {
            return "";
        }
        // Asks the engine for at most 30 characters; a null from the engine becomes "".
        String text = EpubDocument.get().nativeGetContentByBookmark(page.getPageInfo().bookmark, 30);
        return text == null ? "" : text;
    }
}
