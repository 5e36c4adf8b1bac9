/*
 * Forwards each Integer, null included, unchanged to the mediator through setValue, so it must be
 * called on the main thread.
 */
package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

public class NoteResultForwarder implements Observer<Integer> {

    public NoteResultForwarder(BookNoteViewModel bookNote, MediatorLiveData liveData) {
        bookNoteModel = bookNote;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        liveData.setValue(integer);
    }

    public final MediatorLiveData liveData;
    public final BookNoteViewModel bookNoteModel;
}
