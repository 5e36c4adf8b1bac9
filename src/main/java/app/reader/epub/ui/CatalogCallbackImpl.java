/*
 * Implements the catalog adapter's callback by delegating to a CatalogView. The selected entry
 * comes from the view itself, while navigation and the reader session come from the view's
 * listener, which must be set before rows are bound or tapped.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.CatalogView;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class CatalogCallbackImpl implements CatalogAdapter.CatalogCallback {
    public final CatalogView catalogView;

    public CatalogCallbackImpl(CatalogView catalogView) {
        this.catalogView = catalogView;
    }

    @Override
    public Catalog getSelectedCatalog() {
        return CatalogView.getSelectedCatalog(catalogView);
    }

    @Override
    public void jumpToCatalog(Catalog catalog) {
        CatalogView.getListener(catalogView).jumpToCatalog(catalog);
    }

    @Override
    public ReaderSession getReaderState() {
        return CatalogView.getListener(catalogView).getReaderState();
    }
}
