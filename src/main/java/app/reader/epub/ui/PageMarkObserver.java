/*
 * Hands a loaded page-mark list to the mark adapter, the simulation page view and the catalog dash
 * view, then updates page ids.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

public class PageMarkObserver implements Observer<Resource2<MarkData>> {

    public final EpubActivity activity;

    public PageMarkObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkData> resource) {
        if (resource.isSuccess()) {
            MarkData data = resource.getData();
            if (data != null) {
                List<PageMark> pageMarkList = data.getPageMarks();
                // The adapter may not exist yet; when it does, it is notified explicitly after its
                // list is replaced.
                if (EpubActivity.getMarkAdapter(activity) != null) {
                    EpubActivity.getMarkAdapter(activity).setPageMarks(pageMarkList);
                    EpubActivity.getMarkAdapter(activity).notifyDataSetChanged();
                }
                // Same gate as for bookmarks: the int page mode must equal the SIMULATION ordinal
                // and the view must exist.
                if (EpubActivity.getViewModel(activity).getSession().getSettings().getPageMode() == PageMode.SIMULATION.ordinal() && EpubActivity.getSimulationView(activity) != null) {
                    EpubActivity.getSimulationView(activity).setPageMarks(pageMarkList);
                }
                EpubActivity.getCatalogPanel(activity).getDashView().setPageMarkList(pageMarkList);
            }
            // Runs on every successful result, even when its data is null.
            EpubActivity.getViewModel(activity).updatePageIds();
        }
    }

}
