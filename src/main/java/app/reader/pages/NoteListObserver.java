/*
 * On each change to the bookmark list, gives the new list to the menu view and recomputes the
 * bookmark mark for the last visible page, so the indicator follows additions and removals.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

import java.util.List;

import reader.pdz.activity.model.NoteInfo2;

public class NoteListObserver implements Observer<List<NoteInfo2>> {
    public final PdgActivity activity;

    public NoteListObserver(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<NoteInfo2> noteInfo2s) {
        PdgActivity.getMenuView(activity).setBookmarks(noteInfo2s);
        PdgActivity.updateMarkState(activity, PdgActivity.getLayoutManager(activity).findLastVisibleItemPosition());

    }
}
