/*
 * Asks the engine how many pages the file at the slice's start index has. It fills the slice with
 * that many pages and marks the slice finished.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

import java.util.ArrayList;

/**
 * Lays out one file of the book: the slice gets one page for each page the engine counts.
 */
public class KeywordSearchTask extends BackgroundTask<PageSlice, PageSlice> {
    public final ReaderViewModel viewModel;

    public KeywordSearchTask(ReaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource2<PageSlice> process(PageSlice slice) {
        int pageCount = EpubDocument.get().nativeGetPageCountByFile(slice.getStartIndex());
        // A count of 0 or less fails, with the slice kept as data so that ChapterObserver still
        // clears the pending chapter.
        if (pageCount <= 0) {
            return Resource2.error("章节排版失败", slice);
        }
        ArrayList<EpubPage> pages = new ArrayList<>();
        // Page numbers start at 1. For example, a count of 3 gives pages 1, 2 and 3 for the same
        // file id, and endIndex becomes 3.
        for (int i = 0; i < pageCount; i++) {
            EpubPage page = new EpubPage();
            page.setSlice(slice);
            page.setFileId(slice.getStartIndex());
            page.setPageType(EpubPage.PageType.PAGE);
            page.setPageNumber(i + 1);
            pages.add(page);
        }
        slice.setPages(pages);
        slice.setEndIndex(pageCount);
        return Resource2.success(slice);
    }

    @Override
    public void release() {
        viewModel.removeTask(this);
    }
}
