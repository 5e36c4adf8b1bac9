/*
 * Lets a screen load a book's catalog as LiveData and closes the catalog loader when the view
 * model is cleared. loadCatalog hands the MuPDF core to the loader just before each catalog
 * request, so the caller supplies the core on every call.
 */
package com.elnoren.reader.pdz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import reader.pdz.activity.model.LoadResult;
import app.book.loader.CatalogLoader;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.pdz.bean.Book;

public class BookCatalogViewModel extends AndroidViewModel {
    public CatalogLoader catalogRepository = new CatalogLoader();

    public BookCatalogViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<LoadResult> loadCatalog(Book book, MuPDFCore muPDFcore) {
        return catalogRepository.withPdfCore(muPDFcore)
                .loadCatalog(book);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The loader is closed here, so this view model must not call loadCatalog after it has
        // been cleared.
        catalogRepository.close();
    }

}
