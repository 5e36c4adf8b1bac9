package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.List;

/**
 * 过滤框的监听器.
 */

public class FilterDismissListener implements FilterPopup.FilterListener {
    // 宿主代理.
    public final PersonalMissionFragment host;

    public FilterDismissListener(final PersonalMissionFragment host) {
        this.host = host;
    }

    @Override
    public void onApply(List<FilterLabelBean> labels) {
        // The labels are copied into the fragment's own list, not kept by reference.
        if (!PersonalMissionFragment.getFilterLabels(host).isEmpty())
            PersonalMissionFragment.getFilterLabels(host).clear();
        PersonalMissionFragment.getFilterLabels(host).addAll(labels);
        // Results and paging are reset before reloading so the new filter starts again from page
        // 0.
        if (!PersonalMissionFragment.getFilteredTasks(host).isEmpty())
            PersonalMissionFragment.getFilteredTasks(host).clear();
        PersonalMissionFragment.setTotalPage(host, 0);
        PersonalMissionFragment.setCurrentPage(host, 0);
        PersonalMissionFragment.getFooter(host).setLoadEnable(true);
        PersonalMissionFragment.getFooter(host).loadMore();
    }

    @Override
    public void onDismiss() {
        // The right button is shown again whenever the popup closes, whether or not a filter was
        // applied.
        PersonalMissionFragment.getRightButton(host).setVisibility(View.VISIBLE);
    }
}
