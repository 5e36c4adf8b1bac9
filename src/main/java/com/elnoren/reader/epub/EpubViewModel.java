/*
 * Holds the state of one EPUB reading screen and turns loading requests into LiveData. Chapter,
 * page, settings, bookmark and catalog work goes through contentLoader or pageLoader, and each
 * load method wraps that LiveData in a fresh MediatorLiveData whose observer receives this view
 * model and the result. The three pending sets act as simple locks: the guarded loads return null
 * while their set is non-empty, and the remove and clear methods release them. Side-list data
 * (catalog, bookmarks, page marks, notes, reading records) comes from switchMap chains fired by
 * setting a trigger value. Most methods read session fields without null checks, so the session
 * must already hold a book and bookmark.
 */
package com.elnoren.reader.epub;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import app.reader.epub.ui.ArrayForwardObserver;
import app.reader.epub.ui.AnnotationObserver;
import app.reader.epub.ui.BatchLoader;
import app.reader.epub.ui.BookmarkLoader;
import app.reader.epub.ui.BookmarkObserver2;
import app.reader.epub.ui.CatalogLoader;
import app.reader.epub.ui.CatalogObserver2;
import app.reader.epub.ui.ChapterLoader;
import app.reader.epub.ui.ChapterObserver;
import app.reader.epub.ui.DocumentForwardObserver;
import app.reader.epub.ui.EpubDocumentModel;
import app.reader.marks.ui.Loader;
import app.reader.epub.ui.MarkData;
import app.reader.epub.ui.NoteLoader;
import app.reader.epub.ui.PageObserver;
import app.reader.epub.ui.PagePosition;
import app.reader.epub.ui.PageRenderer;
import app.reader.epub.ui.PageRenderer2;
import app.reader.epub.ui.PageSlice;
import app.reader.epub.ui.PageStyle;
import app.reader.epub.ui.PreferenceObserver;
import app.reader.epub.ui.ReaderSession;
import app.reader.epub.ui.ReaderViewModel;
import app.reader.epub.ui.ReadingRecordObserver;
import app.reader.epub.ui.ReadyObserver;
import app.reader.epub.ui.Resource2;
import app.reader.epub.ui.ViewModelSettingsListener;
import app.reader.marks.ReaderRepository;
import app.reader.epub.ui.ReaderCore;
import app.reader.marks.BookmarkSyncManager;
import app.reader.marks.LabelSyncManager;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;
import epub.room.mark.BookmarkStore;
import com.google.gson.Gson;

import com.elnoren.reader.CReader;
import com.elnoren.reader.db.Preference;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;
import java.util.Set;

@NBSInstrumented
public class EpubViewModel extends AndroidViewModel {
    public static final String TAG = "EPUB_READER";

    /**
     * Serializes the trimmed bookmark stored inside each reading record in setCurrentBookmark.
     */
    public Gson gson = new Gson();

    //用于判断章节是否加载完毕
    public Set<Integer> loadingChapters = new HashSet<>();

    //用于判断页是否加载完毕
    public Set<PagePosition> loadingLocations = new HashSet<>();

    //用于判断书签页是否加载完毕
    public Set<Bookmark> pendingBookmarks = new HashSet<>();

    /**
     * Runs the document, chapter, settings, bookmark-page and catalog loads, and shares
     * settingsListener with pageLoader.
     */
    public ReaderViewModel contentLoader;

    /**
     * Renders single pages for loadPage; its count is added to contentLoader's in getLoadedCount.
     */
    public PageRenderer pageLoader;

    /**
     * Unlike the two loaders it gets no settings listener in the constructor; outside code reaches
     * it through the static getPageRenderer.
     */
    public PageRenderer2 pageRenderer;

    public final LiveData<Resource2<MarkData>> catalogItems; //目录
    /**
     * Each setValue makes catalogItems switch to a fresh LiveData from CatalogLoader for that book
     * id; the switch only runs while catalogItems has an active observer.
     */
    public final MutableLiveData<String> catalogTrigger = new MutableLiveData<>();

    public LiveData<Resource2<MarkData>> bookmarkItems; //书签
    public final MutableLiveData<String> bookmarkTrigger = new MutableLiveData<>();

    public LiveData<Resource2<MarkData>> pageItems; //批注和标记
    /**
     * Carries {book id, file id as text}, built in updatePageIds and triggerPageLoad.
     */
    public final MutableLiveData<String[]> pageIdsTrigger = new MutableLiveData<>();

    public LiveData<Resource2<MarkData>> noteItems; //笔记
    public final MutableLiveData<String> noteTrigger = new MutableLiveData<>();

    public LiveData<Resource2<MarkData>> readingRecordItems; //阅读记录
    public final MutableLiveData<String> readingRecordTrigger = new MutableLiveData<>();

    /**
     * File id of the last page-mark request; starting at -1 makes the first updatePageIds call
     * fire unless the bookmark's file id is itself -1.
     */
    public int currentFileId = -1;

    public Loader.SettingsListener settingsListener;

    /**
     * Shared reading state (book, document, bookmark, page style, preference) read by nearly every
     * method here.
     */
    public ReaderSession session;

    //完成监听器
    public CompleteListener completeListener;

    /**
     * Built by a field initializer, which runs before the constructor body sets the loaders and
     * session, so those are still null while ReaderCore is being constructed.
     */
    public ReaderCore readerCore = new ReaderCore(this);

    public static PageRenderer2 getPageRenderer(EpubViewModel viewModel) {
        return viewModel.pageRenderer;
    }

    public ReaderCore getReader() {
        return readerCore;
    }

    /**
     * Returns the same instance as getReader.
     */
    public ReaderCore getReaderCore() {
        return readerCore;
    }

    /** Keeps the place shown while scrolling; saveProgress stores it. */
    public void updateProgress(Bookmark mark) {
        session.setBookmark(mark);
    }

    /** Stores the reading record of the place shown. */
    public void saveProgress() {
        if (session.getBookmark() != null) {
            // Passes saveRecord true, so a record is written even when the place equals the last
            // one set.
            setCurrentBookmark(session.getBookmark(), true);
        }
    }

    /** Uploads the book's bookmarks that the server does not have yet (version 0). */
    public void uploadLocalBookmarks() {
        // pushMark gets null as its second argument; the version check skips bookmarks already on
        // the server.
        BookmarkSyncManager manager = BookmarkSyncManager.create(getApplication());
        for (BookMarks mark : BookmarkStore.getInstance(getApplication()).queryAll(session.getBook().getId())) {
            if (mark.getVersion() == 0) {
                manager.pushMark(mark, null);
            }
        }
    }

    /** Uploads the book's underlines and notes that the server does not have yet (version 0). */
    public void uploadLocalPageMarks() {
        // Same pattern as uploadLocalBookmarks, applied to the page marks of the current book.
        LabelSyncManager manager = LabelSyncManager.newInstance(getApplication());
        for (PageMark mark : BookmarkStore.getInstance(getApplication()).loadPageMarks(session.getBook().getId())) {
            if (mark.getVersion() == 0) {
                manager.pushMark(mark, null);
            }
        }
    }

    public LiveData<Resource2<MarkData>> getReadingRecordItems() {
        return readingRecordItems;
    }

    public LiveData<Resource2<MarkData>> getNoteItems() {
        return noteItems;
    }

    public int getLoadedCount() {
        // Sums both loaders' counts; the constructor guarantees neither is null.
        return contentLoader.getCount() + pageLoader.getCount();
    }

    public interface CompleteListener {
        void onComplete();
    }

    public EpubViewModel(@NonNull Application application) {
        super(application);

        // The listener is created first so both loaders receive a non-null one.
        settingsListener = new ViewModelSettingsListener(this);
        contentLoader = new ReaderViewModel();
        contentLoader.setListener(settingsListener);

        pageLoader = new PageRenderer();
        pageLoader.setListener(settingsListener);

        pageRenderer = new PageRenderer2();
        session = new ReaderSession();

        // These must be assigned here because catalogItems is final; each chain maps a trigger
        // value to a loader's LiveData.
        catalogItems = Transformations.switchMap(catalogTrigger, new CatalogLoader(this));
        bookmarkItems = Transformations.switchMap(bookmarkTrigger, new BookmarkLoader(this));
        pageItems = Transformations.switchMap(pageIdsTrigger, new BatchLoader(this));
        noteItems = Transformations.switchMap(noteTrigger, new NoteLoader(this));
        readingRecordItems = Transformations.switchMap(readingRecordTrigger, new ChapterLoader(this));
    }

    //设置完成监听器
    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Starts session setup through contentLoader.initSession; a new mediator per call means each
     * caller observes its own result.
     */
    public MediatorLiveData<Resource2<Boolean>> loadReady() {
        MediatorLiveData<Resource2<Boolean>> result = new MediatorLiveData<>();
        result.addSource(contentLoader.initSession(getApplication(), session),
                new ReadyObserver(this, result));
        return result;
    }

    public MediatorLiveData<Resource2<EpubDocumentModel>> loadDocument() {
        //加锁在处理章节
        if (hasPendingChapters()) {
            return null;
        }

        //加载章节对象
        EpubDocumentModel document = new EpubDocumentModel();
        // Marks every chapter before the old document's index as loading; e.g. index 3 adds 0, 1
        // and 2, which blocks loadChapter and further loadDocument calls until they are removed.
        loadingChapters.clear();
        EpubDocumentModel oldDocument = getSession().getDocument();
        if (oldDocument != null) {
            for (int i = 0; i < oldDocument.getIndex(); i++) {
                loadingChapters.add(i);
            }
            // Carries the old document's index into the new one.
            document.setIndex(oldDocument.getIndex());
        }

        MediatorLiveData<Resource2<EpubDocumentModel>> result = new MediatorLiveData<>();
        result.addSource(contentLoader.loadChapter(document), new DocumentForwardObserver(this, result));

        return result;
    }

    public MediatorLiveData<Resource2<EpubPage>> loadPage(EpubPage renderPage) {
        // Only one page render at a time: any position still in loadingLocations makes this return
        // null.
        if (!loadingLocations.isEmpty()) {
            return null;
        }

        for (PagePosition position : loadingLocations) {
            if (position.getPage() == renderPage.getSlice().getStartIndex() && position.getOffset() == renderPage.getOffset()) {
                return null;
            }
        }

        // Recorded before the render starts; removeLoadingLocation must release it by matching
        // page and offset, or every later loadPage returns null.
        loadingLocations.add(new PagePosition(renderPage.getSlice().getStartIndex(), renderPage.getOffset()));
        // Only the start and end indexes are copied into the new slice.
        PageSlice location = new PageSlice();
        location.setStartIndex(renderPage.getSlice().getStartIndex());
        location.setEndIndex(renderPage.getSlice().getEndIndex());

        // The page is rebuilt from the slice bounds, file id, page number and offset, so the render
        // works on its own page object and not on the caller's.
        EpubPage page = new EpubPage();
        page.setFileId(renderPage.getFileId());
        page.setPageNumber(renderPage.getPageNumber());
        page.setSlice(location);
        page.setOffset(renderPage.getOffset());
        page.setPageType(EpubPage.PageType.PAGE);

        MediatorLiveData<Resource2<EpubPage>> result = new MediatorLiveData<>();
        result.addSource(pageLoader.renderPage(getSession(), page), new PageObserver(this, result));

        return result;
    }

    /**
     * Not guarded by any pending set; results come through ArrayForwardObserver as Object[].
     */
    public MediatorLiveData<Resource2<Object[]>> loadSettingsChanged(PageStyle oldStyle, PageStyle newStyle) {
        MediatorLiveData<Resource2<Object[]>> result = new MediatorLiveData<>();
        result.addSource(contentLoader.updateSettings(getApplication(), getSession(), oldStyle, newStyle),
                new ArrayForwardObserver(this, result));
        return result;
    }

    public MediatorLiveData<Resource2<Object[]>> loadBookmarks(Bookmark location) {
        // One bookmark lookup at a time; removeBookmark releases the lock.
        if (!pendingBookmarks.isEmpty()) {
            return null;
        }

        // The pending entry is a copy, so removeBookmark finds it by location() rather than by
        // identity.
        Bookmark mark = location.copy();
        pendingBookmarks.add(mark);

        MediatorLiveData<Resource2<Object[]>> result = new MediatorLiveData<>();
        // The caller's location, not the copy, goes to getPageNumber.
        result.addSource(contentLoader.getPageNumber(location), new BookmarkObserver2(this, result));

        return result;
    }

    /**
     * old is read before the swap so the location comparison sees the previous place; the record
     * holds the chapter index the session derives from mark and the session's current page index.
     */
    public void setCurrentBookmark(Bookmark mark, boolean saveRecord) {
        Bookmark old = session.getBookmark();
        session.setBookmark(mark);
        //跳转后保存阅读记录
        //强制保存或跳转到新的location时才保存
        if(saveRecord || !old.location(mark))
        {
            String uid = CReader.get().getCallback().getUserId();
            // A fresh Bookmark carries only file id, content id and offset, so the JSON holds
            // nothing else from mark.
            Bookmark recordMark = new Bookmark();
            recordMark.fileId = mark.fileId;
            recordMark.contentId = mark.contentId;
            recordMark.offset = mark.offset;
            ReadingRecord record = new ReadingRecord(uid, session.getBook().getId(),
                    session.getChapterIndex(mark), session.getPageIndex(), gson.toJson(recordMark));
            ReaderRepository.getInstance(getApplication()).saveReadingRecord(record);
        }

    }

    public MediatorLiveData<Resource2<PageSlice>> loadChapter(PageSlice chapter) {
        //加锁，处理一章
        if (!loadingChapters.isEmpty()) {
            return null;
        }
        // Locks on this chapter's start index; release it with removePendingChapter(start) or
        // clearPendingChapters.
        loadingChapters.add(chapter.getStartIndex());

        // The slice passed to layoutFile carries only the start index.
        PageSlice location = new PageSlice();

        location.setStartIndex(chapter.getStartIndex());

        MediatorLiveData<Resource2<PageSlice>> result = new MediatorLiveData<>();
        result.addSource(contentLoader.layoutFile(location), new ChapterObserver(this, result));

        return result;
    }

    //跳转到目录
    public MediatorLiveData<Resource2<Object[]>> loadCatalog(Catalog mark) {
        // Not guarded; every call starts a new catalog-page lookup.
        MediatorLiveData<Resource2<Object[]>> result = new MediatorLiveData<>();
        result.addSource(contentLoader.loadCatalogPage(mark), new CatalogObserver2(this, result));

        return result;
    }

    //订阅目录
    public void triggerCatalogLoad() {
        catalogTrigger.setValue(session.getBook().getId());
    }

    //加载目录
    public LiveData<Resource2<MarkData>> getCatalogItems() {
        return catalogItems;
    }

    //订阅书签
    public void triggerBookmarkLoad() {
        bookmarkTrigger.setValue(session.getBook().getId());
    }

    //加载书签
    public LiveData<Resource2<MarkData>> getBookmarkItems() {
        return bookmarkItems;
    }

    //阅读页当前页码对应的批注和标记
    public void updatePageIds() {
        // Fires only when the bookmark's file id changed since the last call, so paging within one
        // file sends no new request; triggerPageLoad sends the same ids without this check.
        if (currentFileId != session.getBookmark().fileId) {
            currentFileId = session.getBookmark().fileId;
            String[] pages = new String[2];
            pages[0] = session.getBook().getId();
            pages[1] = String.valueOf(session.getBookmark().fileId);
            pageIdsTrigger.setValue(pages);
        }
    }

    //订阅当前页批注和标记
    public void triggerPageLoad() {
        String[] pages = new String[2];
        pages[0] = session.getBook().getId();
        pages[1] = String.valueOf(session.getBookmark().fileId);
        pageIdsTrigger.setValue(pages);
    }

    //加载当前页批注和标记
    public LiveData<Resource2<MarkData>> getPageItems() {
        return pageItems;
    }

    public void triggerNoteLoad() {
        noteTrigger.setValue(session.getBook().getId());
    }

    /**
     * Reads the stored preference for id from the repository and forwards it through
     * PreferenceObserver.
     */
    public MediatorLiveData<Preference> loadPreference(String id) {
        MediatorLiveData<Preference> result = new MediatorLiveData<>();
        result.addSource(ReaderRepository.getInstance(getApplication()).loadPreference(id),
                new PreferenceObserver(this, result));
        return result;
    }

    /**
     * Copies the session's page style into the stored preference, creating one when the session
     * has none, stamps the current user id each time, then upserts it; getPageStyle must not
     * return null.
     */
    public void savePreference() {

        PageStyle style = session.getPageStyle();
        Preference preference = session.getPreference();
        if (preference == null) {
            preference = new Preference();
        }
        preference.setUserId(CReader.get().getCallback().getUserId());
        preference.setStyle(style.getMarginLeft());
        preference.setTextLevel(style.getMarginBottom());
        preference.setBrightness(style.getFontWeight());
        preference.setFontId_ZH(style.getFontFamily());
        preference.setFontId_EN(style.getTypeface());
        preference.setPageStyle(style.getPageMode());
        ReaderRepository.getInstance(getApplication()).upsertPreference(preference);
    }

    /**
     * Loads the reading record for user uid and book bid and forwards it through
     * ReadingRecordObserver.
     */
    public MediatorLiveData<ReadingRecord> loadReadingRecord(String uid, String bid) {
        MediatorLiveData<ReadingRecord> result = new MediatorLiveData<>();
        result.addSource(ReaderRepository.getInstance(getApplication()).loadReadingRecord(uid, bid),
                new ReadingRecordObserver(this, result));
        return result;
    }
    //订阅阅读记录
    public void triggerReadingRecordLoad() {
        readingRecordTrigger.setValue(session.getBook().getId());
    }

    /**
     * Feeds contentLoader.loadSession output through AnnotationObserver.
     */
    public MediatorLiveData<Resource2<Object[]>> loadAnnotations() {
        MediatorLiveData<Resource2<Object[]>> result = new MediatorLiveData<>();
        result.addSource(contentLoader.loadSession(getApplication(), session),
                new AnnotationObserver(this, result));
        return result;
    }

    public ReaderSession getSession() {
        return session;
    }

    public boolean hasPendingChapters() {
        return !loadingChapters.isEmpty();
    }

    public void clearPendingChapters() {
        // Releases every chapter lock at once, including those set by loadDocument.
        loadingChapters.clear();
    }

    public void removePendingChapter(int index) {
        // Calls Set.remove(Object) with the int boxed to Integer, so it removes the chapter number
        // index, not a position.
        loadingChapters.remove(index);
    }

    public void removeLoadingLocation(PagePosition location) {
        // Matches by page and offset values, and breaks right after removing, because advancing a
        // HashSet iterator after removal throws ConcurrentModificationException.
        for(PagePosition position : loadingLocations){
            if (position.getPage() == location.getPage() && position.getOffset() == location.getOffset()) {
                loadingLocations.remove(position);
                break;
            }
        }
    }

    public void removeBookmark(Bookmark bookmark) {
        for(Bookmark mark : pendingBookmarks){
            // Same pattern: the first entry at the same location is removed, then the loop stops.
            if (mark.location(bookmark)) {
                pendingBookmarks.remove(mark);
                break;
            }
        }
    }

    public void saveBookmark(Bookmark mark) {
        // saveRecord false: a reading record is written only when mark's location differs from the
        // current one.
        setCurrentBookmark(mark, false);
    }



}
