/*
 * Reacts to loaded mark data. On success it passes the page marks to the activity's mark list
 * adapter. In simulation page mode with a page view present, it also passes them to the page view
 * and redraws it. Null data and failed results are ignored.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

public class CatalogObserver implements Observer<Resource2<MarkData>> {
    public final EpubActivity activity;

    public CatalogObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkData> resource) {
        if (resource.isSuccess()) {
            MarkData markData = resource.getData();
            if (markData == null) return;
            List<PageMark> marks = markData.getPageMarks();

            if (EpubActivity.getMarkAdapter(activity) != null) {
                EpubActivity.getMarkAdapter(activity).setMarks(marks);
                EpubActivity.getMarkAdapter(activity).notifyDataSetChanged();
            }

            //更新仿真翻页页面
            if (EpubActivity.getViewModel(activity).getSession().getPageStyle().getPageMode() == PageMode.SIMULATION.ordinal() && EpubActivity.getPageView(activity) != null) {
                if (EpubActivity.shouldDelayRefresh(activity)) {
                    // When the activity asks for a delayed refresh, the page view is updated 200
                    // ms later on the activity's handler. The page view is looked up again when
                    // the runnable fires, not captured now.
                    EpubActivity.getHandler(activity).postDelayed(() -> {
                        EpubActivity.getPageView(activity).setMarks(marks);
                        EpubActivity.getPageView(activity).refresh();
                    }, 200);
                } else {
                    EpubActivity.getPageView(activity).setMarks(marks);
                    EpubActivity.getPageView(activity).refresh();
                }
            }
        }
    }
}
