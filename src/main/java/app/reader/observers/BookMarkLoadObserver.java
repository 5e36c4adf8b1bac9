/*
 * Handles a bookmark load result: it appends the loaded NoteInfo2 items to the view model's
 * bookmark list, re-sorts that list with the model's comparator, and posts the whole list to the
 * mediator.
 */
package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.viewmodel.BookMarkViewModel;

import java.util.Collections;
import java.util.List;

import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.NoteInfo2;

public class BookMarkLoadObserver implements Observer<LoadResult> {
    public BookMarkLoadObserver(BookMarkViewModel bookNote, MediatorLiveData liveData) {
        bookNoteModel = bookNote;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable LoadResult result) {
        // Results that are not successful are ignored, and nothing is posted for them.
        if (result.isSuccess()) {
            BookMarkViewModel.bookmarksOf(bookNoteModel).addAll((List<NoteInfo2>) result.getData());
            Collections.sort(BookMarkViewModel.bookmarksOf(bookNoteModel), BookMarkViewModel.comparatorOf(bookNoteModel));
            // postValue lets this run off the main thread; the list itself is posted, not the
            // LoadResult.
            liveData.postValue(BookMarkViewModel.bookmarksOf(bookNoteModel));
        }
    }

    public final MediatorLiveData liveData;
    public final BookMarkViewModel bookNoteModel;
}
