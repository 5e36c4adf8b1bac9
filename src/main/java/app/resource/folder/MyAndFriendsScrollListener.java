/*
 * Watches the list of MyAndFriendsSubDataFragment. When scrolling stops it updates the footer, but
 * only for logged-in users. While scrolling it toggles the to-top view and releases playing media
 * once the list is far from the top.
 */
package app.resource.folder;

import android.view.View;
import android.widget.AbsListView;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

import app.media.MediaPlayerManager;

public class MyAndFriendsScrollListener implements AbsListView.OnScrollListener {

    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsScrollListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //如果未登录，不允许加载更多。
            if (AccountManager.getInstance().isLoggedOut()) {
                return;
            }
            MyAndFriendsSubDataFragment.callUpdateFooter(fragment);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The count of rows visible at the top is stored as the per-screen count. With 8 rows, the
        // to-top view shows once the first visible index exceeds 56.
        if (firstVisibleItem == 0) {
            MyAndFriendsSubDataFragment.setMaxItems(fragment, visibleItemCount);
        }

        if (firstVisibleItem > MyAndFriendsSubDataFragment.getMaxItems(fragment) * 7) {
            MyAndFriendsSubDataFragment.getToTopView(fragment).setVisibility(View.VISIBLE);
        } else {
            MyAndFriendsSubDataFragment.getToTopView(fragment).setVisibility(View.GONE);
        }

        // 滚动距离超过三屏高度时
        int totalHeight = MyAndFriendsSubDataFragment.getChildHeightScaled(fragment, firstVisibleItem);
        // A height of -1 ends the call before the media check. Past three screen heights, such as
        // 5760 for a 1920 screen, playing media is rewound to 0 and released.
        if (totalHeight == -1) {
            return;
        }
        if (totalHeight > MyAndFriendsSubDataFragment.getScreenHeight(fragment) * 3) {
            if (MediaPlayerManager.getInstance().isPlaying(MyAndFriendsSubDataFragment.getHostActivity(fragment))) {
                MediaPlayerManager.getInstance().setPosition(0);
                MediaPlayerManager.getInstance().release();
            }
        }
    }
}
