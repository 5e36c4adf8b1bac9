/*
 * When the pull-to-refresh list view asks for a refresh, reloads the data of the fragment given at
 * construction through DynamicFragment.reloadData.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * 接口 PullToRefreshListView.OnRefreshListener 实现类
 * 当用户执行下拉刷新操作时触发回调。
 */
public class RefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final DynamicFragment fragment;

    public RefreshListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        DynamicFragment.reloadData(fragment);
    }
}
