/*
 * Applies the labels chosen in a FilterPopup to a ResourceFetchTask and restarts its paged
 * loading; dismissing the popup shows the task's right button again.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.view.View;

import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.List;

/**
 * 过滤框的监听器.
 */

public class FilterDismissListener implements FilterPopup.FilterListener {
    // 宿主代理.
    public final ResourceFetchTask host;

    public FilterDismissListener(final ResourceFetchTask host) {
        this.host = host;
    }

    @Override
    public void onApply(List<FilterLabelBean> labels) {
        // The label list is refilled in place rather than replaced, so anything holding that list
        // sees the new labels.
        if (!ResourceFetchTask.getFilterLabels(host).isEmpty())
            ResourceFetchTask.getFilterLabels(host).clear();
        ResourceFetchTask.getFilterLabels(host).addAll(labels);
        if (!ResourceFetchTask.getFilteredTasks(host).isEmpty())
            ResourceFetchTask.getFilteredTasks(host).clear();
        // Old results and both page counters are reset before the footer is re-enabled and
        // loadMore is called, so the next load begins from an empty list at page 0.
        ResourceFetchTask.setTotalPage(host, 0);
        ResourceFetchTask.setCurrentPage(host, 0);
        ResourceFetchTask.getFooter(host).setLoadEnable(true);
        ResourceFetchTask.getFooter(host).loadMore();
    }

    @Override
    public void onDismiss() {
        ResourceFetchTask.getRightButton(host).setVisibility(View.VISIBLE);
    }
}
