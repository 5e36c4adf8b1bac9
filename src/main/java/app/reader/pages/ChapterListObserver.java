/*
 * Puts a successfully loaded ChapterLists into the activity's menu view; a result in any other
 * state is ignored, so the menu keeps its previous chapter lists.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

import reader.pdz.activity.model.ChapterLists;
import reader.pdz.activity.model.LoadResult;

public class ChapterListObserver implements Observer<LoadResult> {
    public final PdgActivity activity;

    public ChapterListObserver(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LoadResult loadResult) {
        if (loadResult.isSuccess()) {
            // A successful result is expected to carry a ChapterLists; any other payload makes the
            // cast throw.
            ChapterLists lists = (ChapterLists) loadResult.getData();
            PdgActivity.getMenuView(activity).setChapterLists(lists);
        }
    }
}
