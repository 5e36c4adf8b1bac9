/*
 * Reacts to the outcome of adding a note shape. After a successful add it attaches the shape to
 * the book's current page. If the view model has no BookNote for that page yet, it creates one
 * with the page number, page type, ssid and the current time, adds it and re-sorts the list. Every
 * result goes to the mediator through setValue, so this must run on the main thread.
 */
package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

import java.util.ArrayList;
import java.util.Collections;

import app.note.shape.NoteShape;

public class NoteAddObserver implements Observer<Boolean> {
    public NoteAddObserver(BookNoteViewModel bookNote, MediatorLiveData liveData, Book book, NoteShape noteItem) {
        bookNoteModel = bookNote;
        this.liveData = liveData;
        this.book = book;
        this.noteItem = noteItem;
    }

    @Override
    public void onChanged(@Nullable Boolean result) {
        // A null or false add result reports false and leaves the page untouched.
        if (result == null || !result) {
            liveData.setValue(false);
            return;
        }

        BookPageInfo pageInfo = book.currentPage;
        // Without a current page there is nowhere to attach the shape, so it reports false.
        if (pageInfo == null) {
            liveData.setValue(false);
            return;
        }

        // A page whose shapes have never been loaded has a null list; it is created here on first
        // use.
        if (pageInfo.noteList == null) {
            pageInfo.noteList = new ArrayList<>();
        }

        pageInfo.noteList.add(noteItem);
        // -1 means the page has no entry in the notes list yet; pages that already have one keep
        // their existing entry.
        int index = bookNoteModel.indexOfNote(pageInfo.getPageNo(), pageInfo.getPageType());
        if (index == -1) { //新笔记
            BookNote bookNote = new BookNote();
            bookNote.setPageNo(pageInfo.pageNo);
            bookNote.setPageType(pageInfo.getPageType());
            bookNote.setSsid(book.ssId);
            bookNote.setTime(System.currentTimeMillis());
            BookNoteViewModel.notesOf(bookNoteModel).add(bookNote); //记录
            Collections.sort(BookNoteViewModel.notesOf(bookNoteModel), BookNoteViewModel.noteComparatorOf(bookNoteModel)); //排序
            // Signals that a new page entry was added to the notes list.
            liveData.setValue(true);
        }
        liveData.setValue(false);
    }

    public final MediatorLiveData liveData;
    public final BookNoteViewModel bookNoteModel;
    public final Book book;
    public final NoteShape noteItem;

}
