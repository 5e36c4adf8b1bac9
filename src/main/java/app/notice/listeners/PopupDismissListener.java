/*
 * When the popup is dismissed, resets both the notice body's title view and its content view to an
 * opaque white background.
 */
package app.notice.listeners;

import android.widget.PopupWindow;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ViewNoticeBody noticeBody;

    public PopupDismissListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onDismiss() {
        ViewNoticeBody.getTitleView(noticeBody).setBackgroundColor(0xffffffff);
        noticeBody.contentView.setBackgroundColor(0xffffffff);
    }
}
