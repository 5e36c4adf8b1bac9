/*
 * Dialog button handler that hands the bound NoticeInfo to the fragment's loadNoticeDetail,
 * ignoring which button fired.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteOkListener implements DialogInterface.OnClickListener {
    public final NoticeListFragment fragment;
    public final NoticeInfo info;

    public NoticeDeleteOkListener(NoticeListFragment fragment, NoticeInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // It uses the notice captured at construction rather than anything read from the dialog.
        fragment.loadNoticeDetail(info);
    }
}
