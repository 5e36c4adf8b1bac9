/*
 * Drives the chapter screen through one chapter list load: start shows the loading view, and
 * either success or error hides it again, with success also rebuilding the selection state and
 * redrawing the list.
 */
package app.download.chapterselect;

import android.view.View;

import app.common.util.ToastUtils2;
import app.download.ui.ChapterListLoader;

import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

import java.util.ArrayList;

public class ChapterLoadCallback implements ChapterListLoader.LoadCallback {
    public final ChapterDownloadActivity2 activity;

    public ChapterLoadCallback(ChapterDownloadActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ChildrenBean> beans, String specialId) {
        // Skips all UI work once the activity is finishing, so a result that arrives late does not
        // touch a closing screen.
        if (activity.isFinishing()) {
            return;
        }

        activity.loadingView.setVisibility(View.GONE);

        activity.initSelectedChapters(beans);

        activity.initSelectedTitle();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void error(String errorMessage) {
        ToastUtils2.show(activity.context, errorMessage);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void start() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }
}
