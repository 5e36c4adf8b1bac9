/*
 * Keeps one book's bookmarks in an in-memory list, sorted by a comparator, next to the note
 * database that stores them. loadBookmarks wraps the database's LiveData in a new mediator and
 * hands it, with this view model, to BookMarkLoadObserver. That observer and the comparator can
 * reach the list and comparator through the static bookmarksOf and comparatorOf accessors.
 * addBookmark changes the list before it writes to the database, and removeBookmarkAt deletes from
 * the database before it removes from the list.
 */
package com.elnoren.reader.pdz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import reader.pdz.activity.model.NoteInfo2;
import app.book.loader.NoteDatabase;
import app.reader.observers.BookMarkOrderComparator;
import app.reader.observers.BookMarkLoadObserver;

import com.elnoren.reader.pdz.bean.Book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 收藏功能
 */
public class BookMarkViewModel extends AndroidViewModel {

    /**
     * Built with a reference to this view model, and the only ordering addBookmark uses.
     */
    public Comparator<NoteInfo2> bookmarkComparator = new BookMarkOrderComparator(this);

    public NoteDatabase bookmarkRepository = new NoteDatabase();
    public List<NoteInfo2> bookmarks = new ArrayList<>();

    public BookMarkViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        bookmarkRepository.close();
    }

    public void deleteBookmark(NoteInfo2 bookmarkToRemove) {
        bookmarkRepository.updateNoteAsync(bookmarkToRemove);
    }

    public void addBookmark(NoteInfo2 bookmark) {
        // Stamped before the sort and the insert, so the in-memory order and the stored note see
        // the same time.
        bookmark.setUpdateTime(System.currentTimeMillis());
        bookmarks.add(bookmark);
        // The whole list is re-sorted on every add, and an identical bookmark is not rejected, so
        // it can appear twice.
        Collections.sort(bookmarks, bookmarkComparator);
        bookmarkRepository.insertNote(bookmark);
    }

    /**
     * A match needs equal noteId, pageType and pageNo, and the first match wins. For example,
     * bookmarks on pages 3 and 7 with the same id and type give index 1 for page 7, and -1 when
     * there is no match. A null noteId on a list item throws.
     */
    public int indexOfBookmark(NoteInfo2 info) {
        for (int i = 0; i < bookmarks.size(); i++) {
            NoteInfo2 item = bookmarks.get(i);
            if (item.noteId.equals(info.noteId) && item.pageType == info.pageType
                    && item.pageNo == info.pageNo) {
                return i;
            }
        }
        return -1;
    }

    public void removeBookmarkAt(int index) {
        // Out-of-range indexes, including -1 from indexOfBookmark, do nothing.
        if (index >= 0 && index < bookmarks.size()) {
            bookmarkRepository.deleteNote(bookmarks.get(index));
            bookmarks.remove(index);
        }
    }

    /**
     * Builds a bookmark without adding it. noteId is the book's ssId, and pageType and pageNo are
     * copied from the repository's book-info map only when their keys exist. The values are cast
     * to Integer, so any other type there throws ClassCastException.
     */
    public NoteInfo2 createBookmark(Book book) {
        NoteInfo2 bookmark = new NoteInfo2();
        Map<String, Object> bookInfo = bookmarkRepository.getBookInfo(book);
        bookmark.noteId = book.ssId;
        if (bookInfo.containsKey("pageType")) {
            bookmark.pageType = (Integer) bookInfo.get("pageType");
        }
        if (bookInfo.containsKey("pageNo")) {
            bookmark.pageNo = (Integer) bookInfo.get("pageNo");
        }
        return bookmark;
    }

    public LiveData<List<NoteInfo2>> loadBookmarks(Book book) {
        // A new mediator is made on each call, and it emits nothing until it is active and the
        // repository's LiveData has delivered to BookMarkLoadObserver.
        MediatorLiveData bookmarkList = new MediatorLiveData<>();
        bookmarkList.addSource(bookmarkRepository.loadBookNotes(book), new BookMarkLoadObserver(this, bookmarkList));
        return bookmarkList;
    }

    public List<NoteInfo2> getBookmarks() {
        return bookmarks;
    }

    /**
     * Hands out the live list rather than a copy, so changes made through it show in getBookmarks.
     */
    public static List bookmarksOf(BookMarkViewModel viewModel) {
        return viewModel.bookmarks;
    }

    public static Comparator comparatorOf(BookMarkViewModel viewModel) {
        return viewModel.bookmarkComparator;
    }
}
