/*
 * Refreshes a TopicListFragment's adapter when FlowerHelper reports that loading has finished.
 */
package app.group.listener;

import app.flower.detail.FlowerHelper;

/**
 * 加载完成监听器
 *
 * 功能：加载完成后刷新话题列表显示
 */
public class LoadCompleteListener implements FlowerHelper.GroupLoadListener {

    public final TopicListFragment fragment; // Fragment引用

    public LoadCompleteListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载完成回调处理
     *
     * 触发适配器数据更新，刷新列表显示
     */
    @Override
    public void onLoadComplete() {
        // Only redraws the existing rows; no data is fetched here.
        TopicListFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
