/*
 * When the wrapping SwipeBackLayout reports a swipe back, the list fragment's host activity gets a
 * back press.
 */
package app.notice.ui;

import com.fanzhou.widget.SwipeBackLayout;

/**
 * 滑动返回回调监听器
 *
 */
public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {
    public final NoticeListFragment2 fragment;

    public SwipeBackListener(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        fragment.getActivity().onBackPressed();
    }
}
