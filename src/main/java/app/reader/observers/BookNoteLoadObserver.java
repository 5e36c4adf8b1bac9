/*
 * Handles a note load result: on success it appends the BookNote items to the view model's note
 * list, re-sorts the list, and posts the LoadResult itself rather than the list. An error is only
 * logged, and other states are ignored.
 */
package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

import java.util.Collections;
import java.util.List;

import app.ui.DebugLog;
import reader.pdz.activity.model.LoadResult;

public class BookNoteLoadObserver implements Observer<LoadResult> {
    public BookNoteLoadObserver(BookNoteViewModel bookNote, MediatorLiveData liveData) {
        bookNoteModel = bookNote;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable LoadResult result) {
        if (result.isSuccess()) {
            BookNoteViewModel.notesOf(bookNoteModel).addAll((List<BookNote>) result.getData());
            Collections.sort(BookNoteViewModel.notesOf(bookNoteModel), BookNoteViewModel.noteComparatorOf(bookNoteModel));
            // postValue is used here, so the callback may come from a background thread.
            liveData.postValue(result);
        } else if (result.isError()) {
            DebugLog.log("BookNoteViewModel", result.getMessage());
        }
    }

    public final MediatorLiveData liveData;
    public final BookNoteViewModel bookNoteModel;
}
