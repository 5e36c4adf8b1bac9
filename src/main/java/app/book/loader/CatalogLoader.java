/*
 * Builds a table of contents from the book's page sections on a background worker and posts it
 * through LiveData. Each section becomes one chapter that ends on the page before the next section
 * starts. The last chapter ends at the MuPDF page count when a core is attached, or else at the
 * book's total page count.
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.pdz.bean.Book;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import reader.pdz.activity.model.ChapterInfo;
import reader.pdz.activity.model.ChapterLists;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ReadProgress;

/**
 * Loads a book's table of contents off the main thread: one chapter for each of the book's page
 * sections, each running to the page before the next one starts.
 */
public class CatalogLoader {

    public MuPDFCore pdfCore;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public CatalogLoader withPdfCore(MuPDFCore pdfCore) {
        this.pdfCore = pdfCore;
        return this;
    }

    public LiveData<LoadResult> loadCatalog(final Book book) {
        final MutableLiveData<LoadResult> result = new MutableLiveData<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                result.postValue(LoadResult.success(buildCatalog(book)));
            }
        });
        return result;
    }

    ChapterLists buildCatalog(Book book) {
        ChapterLists lists = new ChapterLists();
        lists.reset();
        List<ReadProgress> sections = book.pageTypeInfos;
        if (sections == null) {
            return lists;
        }
        // Example: sections starting at 0, 5 and 12 in a 20-page book give chapters 0–4, 5–11 and
        // 12–20.
        int last = pdfCore != null ? pdfCore.countPages() : book.totalPage;
        for (int i = 0; i < sections.size(); i++) {
            ReadProgress section = sections.get(i);
            ChapterInfo chapter = new ChapterInfo();
            chapter.setTitle(section.getLabel());
            chapter.index = i;
            chapter.startPage = section.getPageIndex();
            // Math.max keeps endPage no lower than startPage when two sections start on the same
            // page or come out of order: starts 5 and 5 give an end of 5, not 4.
            chapter.endPage = i + 1 < sections.size()
                    ? Math.max(chapter.startPage, sections.get(i + 1).getPageIndex() - 1) : Math.max(chapter.startPage, last);
            lists.chapters.add(chapter);
        }
        return lists;
    }

    public void close() {
        // Interrupts a running build and drops the core; a loadCatalog call after this is refused
        // by the executor.
        executor.shutdownNow();
        pdfCore = null;
    }
}
