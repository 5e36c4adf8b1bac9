/*
 * Answers clicks in the catalog panel by moving the EpubActivity to the chosen entry, reaching the
 * reader core through the activity's presenter.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.CatalogView;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class EpubCatalogListener implements CatalogView.OnCatalogListener {

    public final EpubActivity activity;

    public EpubCatalogListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public ReaderCore getReaderCore() {
        return EpubActivity.getPresenter(activity).getReaderCore();
    }

    @Override
    public void onCatalogClick(Catalog catalog) {
        // The panel closes on every click, even when the click is then ignored because the core is
        // busy or the entry's index matches the current catalog.
        EpubActivity.closeSidePanel(activity);
        ReaderCore core = EpubActivity.getPresenter(activity).getReaderCore();
        if (core.isBusy()) {
            return;
        }

        if (EpubActivity.getCurrentCatalog(activity) != null
                && EpubActivity.getCurrentCatalog(activity).index == catalog.index ) {//当前的目录跟历史浏览记录是一致的，直接return
            return;
        }

        // Choosing a catalog clears the current bookmark, so a later click on the previous
        // bookmark is not skipped as a repeat by the dashboard's same-location check.
        EpubActivity.setCurrentCatalog(activity, catalog);
        EpubActivity.setCurrentBookmark(activity, (Bookmark) null);
        // A catalog carrying a bookmark is opened at that bookmark's location; otherwise it is
        // opened as a catalog entry.
        Bookmark bm = catalog.bookmark;
        if (bm == null) {
            EpubActivity.openCatalog(activity, catalog);
        } else {
            EpubActivity.openBookmark(activity, bm);
        }
    }
}
