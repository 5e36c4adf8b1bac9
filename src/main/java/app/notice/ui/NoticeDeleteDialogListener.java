/*
 * Dialog button handler that passes the bound NoticeInfo to the fragment's loadNoticeDetail; the
 * button index is ignored.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteDialogListener implements DialogInterface.OnClickListener {
    public final NoticeListFragment fragment;
    public final NoticeInfo info;

    public NoticeDeleteDialogListener(NoticeListFragment fragment, NoticeInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment and notice are captured when the dialog is built, so the click acts on that
        // notice whatever the list holds now.
        fragment.loadNoticeDetail(info);
    }
}
