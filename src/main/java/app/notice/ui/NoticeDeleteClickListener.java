package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * Dialog button listener that, whatever button index is passed, calls performNoticeRequest on
 * the host for the bound notice.
 */
public class NoticeDeleteClickListener implements DialogInterface.OnClickListener {

    public final NoticeListFragment host;
    public final NoticeInfo notice;

    public NoticeDeleteClickListener(NoticeListFragment host, NoticeInfo notice) {
        this.host = host;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener triggers the same
        // remote call.
        host.performNoticeRequest(notice);
    }
}
