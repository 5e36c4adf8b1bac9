/*
 * Scroll handler for the topic detail list: every state change closes the more popup, reaching
 * idle asks the fragment to check whether to load more, and any other state closes the folder
 * popup if it is showing.
 */
package app.group.listener2;

import android.support.v7.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final TopicDetailFragment fragment;

    public ScrollStateListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 滚动时，如果[更多]弹窗处于弹出状态，隐藏弹窗
        if (fragment.getMorePopup() != null) {
            fragment.getMorePopup().dismiss();
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //判断是否滑动到底部,自动加载更多
            fragment.runUpdateLoadMore();
        } else {
            // The folder popup is only closed while the list is moving, not when it comes to rest.
            if (fragment.getFolderPopup() != null && fragment.getFolderPopup().isShowing()) {
                fragment.getFolderPopup().dismiss();
            }
        }
    }
}
