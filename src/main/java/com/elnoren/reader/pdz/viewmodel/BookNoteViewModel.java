/*
 * Keeps a book's notes in an in-memory list and exposes the note repository's loads, adds and
 * deletes as LiveData. Each LiveData method makes a new MediatorLiveData and subscribes it to the
 * repository's result through a dedicated observer that gets this view model and the mediator.
 * getNotePosition first maps that result with NoteDeleteFunction. The observers and the comparator
 * can reach the list and comparator through the static notesOf and noteComparatorOf accessors.
 * saveNote passes a shape to the repository and gives the caller nothing to observe.
 */
package com.elnoren.reader.pdz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import reader.pdz.activity.model.LoadResult;
import app.book.loader.BookNoteRepository;
import app.note.shape.NoteShape;
import app.reader.observers.BookNoteLoadObserver;
import app.reader.observers.PageNoteLoadObserver;
import app.reader.observers.BookNoteComparator;
import app.reader.observers.NoteAddObserver;
import app.reader.observers.NoteRemoveObserver;
import app.reader.observers.NoteDeleteFunction;
import app.reader.observers.NoteResultForwarder;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/***
 * 笔记模块
 */

public class BookNoteViewModel extends AndroidViewModel {
    public static final String TAG = "BookNoteViewModel";

    public Comparator<BookNote> noteComparator = new BookNoteComparator(this);

    /**
     * Created in the constructor and closed in onCleared, so it is only usable while the view
     * model is alive.
     */
    public BookNoteRepository noteRepository;
    public List<BookNote> notes = new ArrayList<>();

    public BookNoteViewModel(@NonNull Application application) {
        super(application);
        noteRepository = new BookNoteRepository();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        noteRepository.close();
    }

    /**
     * Returns the first note whose pageNo and pageType both match, or -1. For example, with notes
     * on (page 5, type 1) and (page 5, type 2), indexOfNote(5, 2) returns 1.
     */
    public int indexOfNote(int pageNo, int pageType) {
        for (int i = 0; i < notes.size(); i++) {
            BookNote note = notes.get(i);
            if (note.getPageNo() == pageNo && note.getPageType() == pageType) {
                return i;
            }
        }

        return -1;
    }

    public LiveData<LoadResult> loadPageInfos(Book book) {
        // The raw mediator is returned as LiveData<LoadResult>, and what it carries is whatever
        // BookNoteLoadObserver sets on it.
        MediatorLiveData bookPageInfos = new MediatorLiveData<>();

        LiveData data = noteRepository.loadBookNotes(book);
        bookPageInfos.addSource(data, new BookNoteLoadObserver(this, bookPageInfos));
        return bookPageInfos;
    }

    /**
     * Stores the shape through the repository's saveNote.
     */
    public void saveNote(Book book, NoteShape noteAnnotation) {
        noteRepository.saveNote(book, noteAnnotation);
    }

    public LiveData<Boolean> deleteNote(Book book, NoteShape shape) {
        MediatorLiveData bookInfoLiveData = new MediatorLiveData<>();
        LiveData notesLiveData = noteRepository.deleteNote(book, shape);
        // NoteRemoveObserver gets the book and shape along with the mediator, and the mediator
        // stays empty until that observer sets it.
        bookInfoLiveData.addSource(notesLiveData, new NoteRemoveObserver(this, book, shape, bookInfoLiveData));

        return bookInfoLiveData;
    }

    public LiveData<Boolean> loadPageNotes(LoadResult<BookPageInfo> result, Book book) {
        MediatorLiveData loadState = new MediatorLiveData<>();

        // With no result or no page data, the method returns a mediator with no source, which
        // never emits.
        if (result == null || result.getData() == null) {
            return loadState;
        }

        BookPageInfo pageInfo = result.getData();
        // A page whose noteList is already set counts as loaded and is skipped; only a null
        // noteList starts a load.
        if (pageInfo.noteList != null) {
            return loadState;
        }

        LiveData noteList = noteRepository.loadPageInfo(pageInfo, book);

        // The repository may return null, and the caller then again gets a LiveData that never
        // emits.
        if (noteList != null) {
            loadState.addSource(noteList, new PageNoteLoadObserver(this, pageInfo, loadState));
        }
        return loadState;
    }

    public LiveData<Boolean> addNote(Book book, NoteShape shape) {
        MediatorLiveData bookInfoLiveData = new MediatorLiveData<>();

        LiveData bookMarkData = noteRepository.addNote(book, shape);
        // NoteAddObserver receives the book and shape along with the mediator it feeds.
        bookInfoLiveData.addSource(bookMarkData, new NoteAddObserver(this, bookInfoLiveData, book, shape));
        return bookInfoLiveData;
    }

    /**
     * Calls the repository's deletePageNotes for this note and maps the result through
     * NoteDeleteFunction. Transformations.map runs that function only while the mapped LiveData is
     * observed, which happens once the returned mediator is active.
     */
    public LiveData<Integer> getNotePosition(Book book, BookNote bookNote) {
        MediatorLiveData notePosition = new MediatorLiveData<>();

        LiveData notes = noteRepository.deletePageNotes(book, bookNote);
        LiveData positionData = Transformations.map(notes, new NoteDeleteFunction(this, bookNote));
        notePosition.addSource(positionData, new NoteResultForwarder(this, notePosition));
        return notePosition;
    }

    public List<BookNote> getNotes() {
        return notes;
    }

    /**
     * Hands out the live list and comparator rather than copies.
     */
    public static List notesOf(BookNoteViewModel noteViewModel) {
        return noteViewModel.notes;
    }

    public static Comparator noteComparatorOf(BookNoteViewModel noteViewModel) {
        return noteViewModel.noteComparator;
    }
}
