/*
 * Turns a swipe-back gesture on a SwipeBackLayout into a back press on the activity hosting the
 * given NoticeListFragment.
 */
package app.notice.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class DetailSwipeBackListener implements SwipeBackLayout.SwipeBackListener {
    public final NoticeListFragment fragment;

    public DetailSwipeBackListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        this.fragment.getActivity().onBackPressed();
    }
}
