/*
 * Holds one reading session: the Book, the list of per-page LoadResults, the BookLoader given
 * both, and the brightness LiveData. The constructor records the screen size in ScreenMetrics, and
 * both render methods size pages from it. Render results come back through observers that receive
 * this view model, the slot index and the mediator they feed. The recycle methods free page
 * bitmaps and notes and reset their slots to loading. onCleared destroys the loader's PageLoader
 * and resets ScreenMetrics.
 */
package com.elnoren.reader.pdz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import reader.pdz.activity.model.ReaderSettings;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ScreenMetrics;
import app.book.loader.BookLoader;
import app.book.loader.PageLoader;
import app.bookdata.BookContentGateway;
import app.note.ui2.NoteStyle;
import app.ui.DebugLog;
import app.reader.observers.SingleShotForwarder;
import app.reader.observers.PageBitmapObserver;
import app.reader.observers.PageBitmapCheckObserver;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责电子书的加载
 */
public class BookViewModel extends AndroidViewModel {

    public static final String TAG = "PDZBookReaderTag";

    /**
     * The same Book instance is given to BookLoader and to every loadPage call, and
     * setCurrentPosition writes into it.
     */
    public Book book;
    /**
     * Indexes into this list are the positions used by the render, recycle, lookup and
     * setCurrentPosition methods.
     */
    public List<LoadResult<BookPageInfo>> pages;
    public BookLoader pageLoader;

    /**
     * Never assigned in this class, so it is 0 when the constructor passes it to
     * setPagesBeforeStart and whenever getPosition reads it.
     */
    public int position;
    public NoteStyle annotationStore;
    public ReaderSettings documentHelper;
    // 阅读亮度 0..255
    public MutableLiveData<Integer> light = new MutableLiveData<>();

    public BookViewModel(@NonNull Application application) {
        super(application);
        // Done first because page render sizes are derived from ScreenMetrics, and onCleared
        // undoes it.
        ScreenMetrics.getInstance().updateScreenSize(application);
        book = new Book();
        pages = new ArrayList<>();
        pageLoader = new BookLoader(book).setPagesBeforeStart(position)
                .setPageInfos(pages).setCacheStore(new BookContentGateway(application));
        annotationStore = new NoteStyle();
        documentHelper = new ReaderSettings(application);
        // Seeds brightness with the alpha stored in ReaderSettings, so observers get it as soon as
        // they subscribe.
        light.setValue(documentHelper.getAlpha());
    }

    /**
     * Debug output only: lists the indexes whose page still reports isLoadSuccess, for example "3
     * 4 5 " when just those pages do. A null page data entry would throw here.
     */
    private void logUnrecycledPages() {
        StringBuilder buffer = new StringBuilder(0);
        for (int i = 0; i < pages.size(); i++) {
            LoadResult<BookPageInfo> p = pages.get(i);
            if (p.getData().isLoadSuccess()) {
                buffer.append(i).append(" ");
            }
        }

        DebugLog.info(TAG, "not recycle position:" + buffer.toString());
    }

    public List<LoadResult<BookPageInfo>> getPages() {
        return pages;
    }

    public PageLoader getPageRenderer() {
        return pageLoader.getReader();
    }

    public NoteStyle getAnnotationStore() {
        return annotationStore;
    }

    public ReaderSettings getDocumentHelper() {
        return documentHelper;
    }

    public MutableLiveData<Integer> getLight() {
        return light;
    }

    /**
     * Each call runs pageLoader.loadBook() again and returns a new mediator fed through
     * SingleShotForwarder.
     */
    public LiveData observeLoadState() {
        MediatorLiveData bookStatus = new MediatorLiveData();

        LiveData pdfStatus = pageLoader.loadBook();
        bookStatus.addSource(pdfStatus, new SingleShotForwarder(this, bookStatus));

        return bookStatus;
    }

    public void recycleAllPages() {
        // Frees every page's bitmap and notes but leaves the LoadResult entries unchanged. By
        // contrast, recyclePage and recyclePagesAround also reset slots to loading.
        for (LoadResult<BookPageInfo> p : pages) {
            BookPageInfo info = p.getData();
            info.recycleBitmap();
            info.recyclePageNote();
        }
    }

    public void openBook() {
        pageLoader.refreshBook(book);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        PageLoader pdfCore = pageLoader.getReader();
        // The PageLoader is destroyed only when the loader returns one.
        if (pdfCore != null) {
            pdfCore.destroy();
        }

        ScreenMetrics.getInstance().reset();
    }

    public void loadDocument(File pdfFile) {
        pageLoader.setHomeFolder(pdfFile);
    }

    /**
     * visibleRight must be a valid index, and its page acts as the gate: nothing is recycled
     * unless that page holds a live bitmap. The parameter position shadows the field.
     */
    public void recyclePagesAround(int visibleRight, int position) {
        DebugLog.debug(TAG, "will recycle position:" + visibleRight);
        LoadResult<BookPageInfo> result = pages.get(visibleRight);
        Bitmap bitmap = result.getData().getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            //check visible
            int left = position - 1;
            if (left < 0) {
                left = position;
            }

            if (position != pages.size() - 1) {
                position = position + 1;
            }

            DebugLog.debug(TAG, "not recycle visible:" + left + "--" + position);
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < pages.size(); i++) {
                if (i >= left && i <= position) {
                    //可见页不回收
                } else {
                    LoadResult<BookPageInfo> p = pages.get(i);
                    BookPageInfo info = p.getData();
                    // Only pages reporting load success are touched, so slots that are already
                    // loading or failed keep their current result.
                    if (info.isLoadSuccess()) {
                        info.recycleBitmap();
                        info.recyclePageNote();

                        // Swapped for a loading result that wraps the same BookPageInfo, the same
                        // state recyclePage leaves.
                        LoadResult<BookPageInfo> pr = LoadResult.loading(info);
                        pages.set(i, pr);

                        DebugLog.debug(TAG, "recycle position:" + i + " type:" +
                                info.getPageType() + " page:" + info.getPageNo());
                    }
                }
            }

            DebugLog.debug(TAG, "recycle time:" + (System.currentTimeMillis() - currentTime));

            logUnrecycledPages();
        }
    }

    public LiveData renderPage(final BookPageInfo pageInfo, final int position) {
        final MediatorLiveData<LoadResult<BookPageInfo>> state = new MediatorLiveData<>();

        PageLoader pageLoader = this.pageLoader.getReader();
        // The render size is screen size times scale, truncated to int. For example, 1080x1920 at
        // scale 1.5 gives 1620x2880.
        int pageWidth = (int) (ScreenMetrics.getInstance().getScreenWidth() *
                ScreenMetrics.getInstance().getScale());
        int pageHeight = (int) (ScreenMetrics.getInstance().getScreenHeight() *
                ScreenMetrics.getInstance().getScale());
        pageLoader.setSize(pageWidth, pageHeight);

        LiveData liveData = pageLoader.loadPage(pageInfo, book);
        // When the loader returns no LiveData, the slot is reset to loading and null is returned,
        // so callers must check for null. renderPageZoomed returns an empty mediator in this case
        // instead.
        if (liveData == null) {
            LoadResult<BookPageInfo> result = LoadResult.loading(pageInfo);
            pages.set(position, result);
            return null;
        }

        // PageBitmapObserver gets the source, slot index, page and mediator, and it is what writes
        // the rendered result onward.
        state.addSource(liveData, new PageBitmapObserver(this, liveData, position, pageInfo, state));
        return state;
    }

    /**
     * Renders the page already stored at position rather than a given one, and passes the scale
     * and the current LoadResult to PageBitmapCheckObserver. This method itself leaves pages
     * unchanged.
     */
    public LiveData renderPageZoomed(int position, float scale) {
        final MediatorLiveData<LoadResult<BookPageInfo>> state = new MediatorLiveData<>();

        PageLoader pageLoader = this.pageLoader.getReader();
        int pageWidth = (int) (ScreenMetrics.getInstance().getScreenWidth() *
                ScreenMetrics.getInstance().getScale());
        int pageHeight = (int) (ScreenMetrics.getInstance().getScreenHeight() *
                ScreenMetrics.getInstance().getScale());
        pageLoader.setSize(pageWidth, pageHeight);

        LoadResult<BookPageInfo> loadResult = pages.get(position);
        LiveData liveData = pageLoader.loadPage(loadResult.getData(), book);

        if (liveData == null) {
            return state;
        }

        state.addSource(liveData, new PageBitmapCheckObserver(this, liveData,
                loadResult, position, scale, state));
        return state;
    }

    public void recyclePage(int index) {
        // Out-of-range indexes and slots that are already loading are ignored.
        if (index < 0 || index >= pages.size()) {
            return;
        }

        LoadResult<BookPageInfo> p = pages.get(index);
        if (p.isLoading()) {
            return;
        }

        BookPageInfo info = p.getData();
        // The bitmap is freed only for a page that loaded, but the note-loaded flag is cleared and
        // the slot reset to loading in every case.
        if (info.isLoadSuccess()) {
            info.recycleBitmap();
        }

        info.setLoadNoteSuccess(false);
        LoadResult<BookPageInfo> newResult = LoadResult.loading(info);
        pages.set(index, newResult);
    }

    public void setCurrentPosition(int index) {
        // Out-of-range indexes are ignored. Otherwise the book records both the index and that
        // slot's BookPageInfo.
        if (index < 0 || index >= pages.size()) {
            return;
        }
        book.setCurrrentPosition(index);
        BookPageInfo pageInfo = pages.get(index).getData();
        book.setCurrentPage(pageInfo);

    }

    public Book getBook() {
        return book;
    }

    /**
     * Returns the first slot whose data matches both pageNo and pageType, skipping null entries,
     * or -1 if none does. This is the same search as indexOfPageByTypeAndNo, which takes the two
     * values directly.
     */
    public int indexOfPage(BookPageInfo pageInfo) {
        for (int i = 0; i < pages.size(); i++) {
            LoadResult<BookPageInfo> p = pages.get(i);
            if (p != null && p.getData() != null && p.getData().getPageNo() == pageInfo.getPageNo()
                    && p.getData().getPageType() == pageInfo.getPageType()
                    ) {
                return i;
            }
        }

        return -1;
    }

    public int indexOfPageByTypeAndNo(int pageType, int page) {
        for (int i = 0; i < pages.size(); i++) {
            LoadResult<BookPageInfo> r = pages.get(i);
            if (r != null && r.getData() != null && r.getData().getPageNo() == page
                    && r.getData().getPageType() == pageType) {
                return i;
            }
        }

        return -1;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the live list and Book, not copies, so changes through them affect this view model.
     */
    public static List pagesOf(BookViewModel bookViewModel) {
        return bookViewModel.pages;
    }

    public static Book bookOf(BookViewModel bookViewModel) {
        return bookViewModel.book;
    }
}
