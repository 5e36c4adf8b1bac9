/*
 * Uses the load result only as a signal: on every change, whatever its state or data, it reads the
 * notes again from the note view model and shows them in the menu.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

import reader.pdz.activity.model.LoadResult;

public class NoteRefreshObserver2 implements Observer<LoadResult> {
    public final PdgActivity activity;

    public NoteRefreshObserver2(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LoadResult loadResult) {
        PdgActivity.getMenuView(activity).setNotes(PdgActivity.getNoteViewModel(activity).getNotes());
    }
}
