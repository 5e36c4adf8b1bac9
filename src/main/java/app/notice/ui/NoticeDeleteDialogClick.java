/*
 * Dialog button listener holding a NoticeListFragment and one notice; pressing the button runs
 * performNoticeRequest for that notice, whichever button index is reported.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteDialogClick implements DialogInterface.OnClickListener {
    public final NoticeListFragment fragment;
    public final NoticeInfo notice;

    public NoticeDeleteDialogClick(NoticeListFragment fragment, NoticeInfo notice) {
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.performNoticeRequest(this.notice);
    }
}
