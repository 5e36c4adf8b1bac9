/*
 * Runs on its own thread through BackgroundTask and opens the session's book in the epub engine.
 * It then collects the file count and catalogs into a ChapterInfo. When the task finishes, release
 * removes it from the view model's task list.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.router.reader.bean.CBook;

import java.util.Arrays;

/**
 * Opens the session's book in the engine; its result is [ChapterInfo, the place to start at].
 */
public class ChildLoadCallback extends BackgroundTask<Object[], Object[]> {
    public final ReaderViewModel viewModel;

    public ChildLoadCallback(ReaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource2<Object[]> process(Object[] args) {
        // Only args[1] is read here, and it must be the ReaderSession.
        ReaderSession session = (ReaderSession) args[1];
        CBook book = session.getBook();
        // The unzipped folder is preferred whenever the book has one; otherwise the book's own
        // path is used.
        String path = book.getUnzipPath() != null ? book.getUnzipPath() : book.getPath();
        int result = EpubDocument.get().nativeOpenDocument(path);
        // The engine reports success as 0. Any other code ends the task with an error message that
        // carries the code and no data.
        if (result != 0) {
            return Resource2.error(String.format("图书打开失败(error=%d)", result), null);
        }
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.fileCount = EpubDocument.get().nativeGetFileCount();
        chapterInfo.catalogs.addAll(Arrays.asList(EpubDocument.get().nativeGetCatalogs()));
        // When the session has no bookmark, an empty Bookmark is used, so the second element of
        // the result is never null.
        Bookmark bookmark = session.getBookmark() != null ? session.getBookmark() : new Bookmark();
        return Resource2.success(new Object[]{chapterInfo, bookmark});
    }

    @Override
    public void release() {
        viewModel.removeTask(this);
    }
}
