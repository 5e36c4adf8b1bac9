/*
 * Confirm handler that deletes one unsent notice from the fragment's store and list, then
 * refreshes the list and send button, or leaves the screen when none remain.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteDialogListener2 implements DialogInterface.OnClickListener {


    public final UnsentNoticeFragment owner;
    public final NoticeInfo notice;

    public NoticeDeleteDialogListener2(UnsentNoticeFragment owner, NoticeInfo notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open swipe items close first, even when notice is null and nothing is deleted.
        owner.listView.closeOpenedItems();
        if (null != this.notice) {
            owner.noticeDao.delete(this.notice.getUu_id());
            owner.items.remove(this.notice);
            if (owner.items.size() > 0) {
                owner.adapter.notifyDataSetChanged();
                owner.listView.refresh(true, null);
                owner.updateSendButton();
            } else {// 没有草稿箱时返回
                owner.onBackPressed();
            }
        }
    }
}
