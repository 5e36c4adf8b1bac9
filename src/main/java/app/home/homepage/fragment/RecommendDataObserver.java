/*
 * Turns each recommendation page into logs and feeds them to the fragment's updateLogs with append
 * false, then requests counts for that page's ids.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.bean.RecommendData;

import java.util.List;

public class RecommendDataObserver implements Observer<RecommendData> {
    public final HomePageFragment fragment;

    public RecommendDataObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable RecommendData data) {
        // A null page and a null conversion both end the refresh through finishRefresh, and no
        // counts are requested.
        List<ResourceLog> logs = data == null ? null : data.convert2Log();
        if (logs == null) {
            HomePageFragment.finishRefresh(fragment);
        } else {
            HomePageFragment.appendLogs(fragment, logs, false);
            HomePageFragment.getViewModel(fragment).loadRecommendCounts(data.getRecommendIds());
        }
    }
}
