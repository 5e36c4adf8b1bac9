/*
 * Maps each choice in the notice filter popup to the matching static filter method on the
 * NoticeListFragment. All, notice, letter, approval and unread each set one filter. Dismissing the
 * popup puts the header title's arrow back to the down icon.
 */
package app.notice.ui;

import com.elnoren.mobile.R;

import app.notice.listeners.NoticeFilterPopup;

public class NoticeListCallback implements NoticeFilterPopup.FilterListener {

    public final NoticeListFragment fragment;

    public NoticeListCallback(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAll() {
        NoticeListFragment.resetFilterAllStatic(fragment);
    }

    @Override
    public void onNotice() {
        NoticeListFragment.setFilterNoticeStatic(fragment);
    }

    @Override
    public void onLetter() {
        NoticeListFragment.setFilterLetterStatic(fragment);
    }

    @Override
    public void onApproval() {
        NoticeListFragment.setFilterApprovalStatic(fragment);
    }

    @Override
    public void onDismiss() {
        // Only the right compound drawable is set; the zeros clear the left, top and bottom
        // drawables.
        NoticeListFragment.getTitleBarForHeader(fragment).titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
    }

    @Override
    public void onUnread() {
        NoticeListFragment.setFilterUnreadStatic(fragment);
    }
}
