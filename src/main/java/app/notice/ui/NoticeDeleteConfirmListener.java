/*
 * Dialog button handler tied to one notice: any click, whichever button it was, calls the list
 * fragment's loadNoticeDetail with that stored notice.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteConfirmListener implements DialogInterface.OnClickListener {
	public final NoticeListFragment owner;
	public final NoticeInfo info;

	public NoticeDeleteConfirmListener(NoticeListFragment owner, NoticeInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.loadNoticeDetail(info);
	}
}
