/*
 * Confirm handler that removes every notice returned by queryNotices(1) from the owning fragment's
 * store, then empties the fragment's list and refreshes its send button and adapter so the screen
 * matches the store.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

public class ClearNoticesDialogListener implements DialogInterface.OnClickListener {
    public final UnsentNoticeFragment owner;

    public ClearNoticesDialogListener(UnsentNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<NoticeInfo> noticeInfoList = owner.noticeDao.queryNotices(1);
        for (int i = 0; i < noticeInfoList.size(); i++) {
            NoticeInfo notice = noticeInfoList.get(i);
            // Removal is by source type, so one call can remove several notices that share it.
            owner.noticeDao.removeBySource("" + notice.getSourceType(), 1);
        }
        owner.items.clear();
        owner.updateSendButton();
        owner.adapter.notifyDataSetChanged();
    }
}
