/*
 * Handles the load of one page's note shapes. On success it replaces the page's shape list with
 * the loaded list and reports true. On error it logs the message and reports false. Other states
 * emit nothing.
 */
package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

import java.util.List;

import app.ui.DebugLog;
import reader.pdz.activity.model.LoadResult;
import app.note.shape.NoteShape;

public class PageNoteLoadObserver implements Observer<LoadResult> {

    public PageNoteLoadObserver(BookNoteViewModel bookNote, BookPageInfo pageInfo, MediatorLiveData liveData) {
        bookNoteModel = bookNote;
        this.pageInfo = pageInfo;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable LoadResult result) {
        if (result.isSuccess()) {
            List<NoteShape> noteList = (List<NoteShape>) result.getData();
            // The loaded list replaces any shapes the page held before rather than merging with
            // them.
            pageInfo.noteList = noteList;
            liveData.setValue(true);
            DebugLog.log("BookNoteViewModel", "get page:+" + pageInfo.getPageNo() + "+ note " + noteList.size());
        } else if (result.isError()) {
            DebugLog.log("BookNoteViewModel", result.getMessage());
            liveData.setValue(false);
        }
    }

    public final MediatorLiveData liveData;
    public final BookNoteViewModel bookNoteModel;
    public final BookPageInfo pageInfo;
}
