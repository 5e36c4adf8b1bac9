/*
 * Runnable that empties the BookshelfCache singleton, using the context taken from the held
 * ClearCacheService.
 */
package app.settings.ui;

import app.study.bookshelf.BookshelfCache;

import com.elnoren.mobile.settings.ClearCacheService;

public class ClearCacheRunnable implements Runnable {
    public final ClearCacheService service;

    public ClearCacheRunnable(ClearCacheService service) {
        this.service = service;
    }

    @Override
    public void run() {
        BookshelfCache.getInstance().clear(ClearCacheService.getContext(this.service));
    }
}
