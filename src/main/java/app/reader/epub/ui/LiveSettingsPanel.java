/*
 * Runs on its own thread and asks the engine for the page number of a catalog entry's bookmark.
 * When the task finishes, release removes it from the view model's task list.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Catalog;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

/**
 * Finds the page a catalog entry leads to; its result is [catalog, page number].
 */
public class LiveSettingsPanel extends BackgroundTask<Catalog, Object[]> {
    public final ReaderViewModel viewModel;

    public LiveSettingsPanel(ReaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource2<Object[]> process(Catalog catalog) {
        // An entry without a bookmark counts as page 0, so it fails like an engine answer of 0 or
        // less.
        int pageNumber = catalog.bookmark != null ? EpubDocument.get().nativeGetPageNumberByBookmark(catalog.bookmark) : 0;
        if (pageNumber > 0) {
            return Resource2.success(new Object[]{catalog, pageNumber});
        }
        // The error still carries the catalog and the number, so observers can tell which entry
        // failed.
        return Resource2.error("获取页码失败", new Object[]{catalog, pageNumber});
    }

    @Override
    public void release() {
        viewModel.removeTask(this);
    }
}
