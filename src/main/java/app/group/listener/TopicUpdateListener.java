/*
 * Redraws a TopicListFragment's list whenever LiveStatusManager2 reports a status update.
 */
package app.group.listener;

import app.live.ui.LiveStatusManager2;

/**
 * 话题更新监听器
 *
 * 功能：状态更新时刷新话题列表显示
 */
public class TopicUpdateListener implements LiveStatusManager2.LiveStatusListener {

    public final TopicListFragment fragment;  // Fragment引用

    public TopicUpdateListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 状态更新回调
     *
     * 触发适配器数据更新，导致界面重新绘制
     */
    @Override
    public void onUpdate() {
        // The adapter is fetched at each update, so whichever adapter the fragment holds at that
        // moment is notified.
        TopicListFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
