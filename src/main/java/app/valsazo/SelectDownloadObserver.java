/*
 * Reacts to the result of loading the chapter list for the select-download screen. On success the
 * string data goes to onChaptersLoaded. On error a toast is shown and only the error view stays
 * visible, with the loading view, list and bottom bar hidden.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;

import app.net.resource.Resource2;

import app.common.util.ToastUtils2;

public class SelectDownloadObserver implements Observer<Resource2<String>> {
    private final RkSelectDownloadActivity activity;

    public SelectDownloadObserver(RkSelectDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        // A resource that is neither success nor error changes nothing here.
        if (resource.isSuccess()) {
            RkSelectDownloadActivity.onChaptersLoaded(activity, resource.data);
        } else if (resource.isError()) {
            ToastUtils2.show(activity, R.string.cc_offline_chapter_error);
            RkSelectDownloadActivity.getLoadingView(activity).setVisibility(View.GONE);
            RkSelectDownloadActivity.getErrorView(activity).setVisibility(View.VISIBLE);
            RkSelectDownloadActivity.getChapterListView(activity).setVisibility(View.GONE);
            RkSelectDownloadActivity.getBottomBar(activity).setVisibility(View.GONE);
        }
    }
}
