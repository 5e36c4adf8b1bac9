/*
 * Dialog button listener that, when pressed, calls performNoticeRequest on the NoticeListFragment
 * with the notice it was built for; the dialog and button index are not read.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteDialogCancel implements DialogInterface.OnClickListener {
    public final NoticeListFragment fragment;
    public final NoticeInfo notice;

    public NoticeDeleteDialogCancel(NoticeListFragment fragment, NoticeInfo notice) {
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.performNoticeRequest(this.notice);
    }
}
