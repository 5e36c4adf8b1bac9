/*
 * Observes the outcome of adding a note. A true result reloads the note view from the view model's
 * notes, and null or false leaves it untouched.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

/**
 * 操作成功后，刷新笔记显示
 */
public class PageReadyObserver implements Observer<Boolean> {
    public final PdgPageCallback owner;

    public PageReadyObserver(PdgPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            PdgActivity.getNoteView(owner.activity).setNotes(PdgActivity.getNoteViewModel(owner.activity).getNotes());
        }
    }
}
