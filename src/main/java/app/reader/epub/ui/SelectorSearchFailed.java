/*
 * Builds the document's chapter list from the epub engine as a background task. It asks for the
 * file count and the catalogs, then makes one slice per file holding numbered pages for that file.
 * The result goes back as a success or error resource, and release takes the task off the view
 * model's task list.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lays out the whole open book into the document: its table of contents and one slice a file,
 * each with its pages.
 */
public class SelectorSearchFailed extends BackgroundTask<EpubDocumentModel, EpubDocumentModel> {
    public final ReaderViewModel viewModel;

    public SelectorSearchFailed(ReaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource2<EpubDocumentModel> process(EpubDocumentModel document) {
        int fileCount = EpubDocument.get().nativeGetFileCount();
        // A book with no files gives an error resource that carries the document untouched, with
        // no catalogs or chapters set.
        if (fileCount <= 0) {
            return Resource2.error("图书没有内容", document);
        }
        document.setCatalogs(new ArrayList<>(Arrays.asList(EpubDocument.get().nativeGetCatalogs())));
        ArrayList<PageSlice> chapters = new ArrayList<>();
        for (int fileId = 0; fileId < fileCount; fileId++) {
            PageSlice slice = new PageSlice(fileId);
            // Each file gets at least one page: if the engine reports 0 pages for a file, a single
            // page numbered 1 still stands for it.
            int pageCount = Math.max(EpubDocument.get().nativeGetPageCountByFile(fileId), 1);
            ArrayList<EpubPage> pages = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                EpubPage page = new EpubPage();
                page.setSlice(slice);
                page.setFileId(fileId);
                page.setPageType(EpubPage.PageType.PAGE);
                // Page numbers count from 1 within each file, and the slice's end index equals its
                // page count: 12 pages are numbered 1 to 12 with end index 12.
                page.setPageNumber(i + 1);
                pages.add(page);
            }
            slice.setPages(pages);
            slice.setEndIndex(pageCount);
            chapters.add(slice);
        }
        document.setChapters(chapters);
        return Resource2.success(document);
    }

    @Override
    public void release() {
        viewModel.removeTask(this);
    }
}
