/*
 * Turns a swipe-back gesture on a SwipeBackLayout into a back press on the activity hosting the
 * given UnsentNoticeFragment.
 */
package app.notice.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class ReplySwipeBackListener implements SwipeBackLayout.SwipeBackListener {
    public final UnsentNoticeFragment fragment;

    public ReplySwipeBackListener(UnsentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        this.fragment.getActivity().onBackPressed();
    }
}
