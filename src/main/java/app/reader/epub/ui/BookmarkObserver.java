/*
 * Reacts to bookmark loads by handing the loaded bookmark list to every view that shows bookmarks
 * and then refreshing the bookmark button; loading and error results are ignored.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.BookMarks;

import java.util.List;

public class BookmarkObserver implements Observer<Resource2<MarkData>> {

    public final EpubActivity activity;

    public BookmarkObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkData> resource) {
        if (resource.isSuccess()) {
            MarkData data = resource.getData();
            if (data != null) {
                List<BookMarks> bookMarksList = data.getBookMarks();
                EpubActivity.getCatalogPanel(activity).getBookmarkView().setMarkList(bookMarksList);
                EpubActivity.getMarkAdapter(activity).setBookMarks(bookMarksList);
                // The page-turn view gets the list only when the int page mode equals the
                // SIMULATION ordinal and that view already exists; other modes skip it.
                if (EpubActivity.getViewModel(activity).getSession().getSettings().getPageMode() == PageMode.SIMULATION.ordinal() && EpubActivity.getSimulationView(activity) != null) {
                    EpubActivity.getSimulationView(activity).setBookMarks(bookMarksList);
                }

                // Called only after all the lists have been replaced, and only when data was
                // present.
                EpubActivity.updateBookmarkButton(activity);
            }
        }
    }

}
