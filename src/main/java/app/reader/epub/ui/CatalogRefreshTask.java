/*
 * When run, makes the CatalogView's adapter rebind every row. The adapter is looked up at run
 * time, not when the task is constructed.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.CatalogView;

public class CatalogRefreshTask implements Runnable {
    public final CatalogView catalogView;

    public CatalogRefreshTask(CatalogView catalogView) {
        this.catalogView = catalogView;
    }

    @Override
    public void run() {
        CatalogView.getAdapter(catalogView).notifyDataSetChanged();
    }
}
