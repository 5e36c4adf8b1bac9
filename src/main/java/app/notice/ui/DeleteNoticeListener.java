/*
 * Handles the confirm button of a delete dialog. It first closes any opened swipe rows. It then
 * deletes the notice by its uu_id, reloads notices from the manager with 0 and refills the
 * fragment's list. Finally it refreshes the adapter, the load-finished footer and the clear-button
 * state. When the notice is null, only the swipe rows are closed.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

public class DeleteNoticeListener implements DialogInterface.OnClickListener {
    public final NoticeDraftFragment owner;
    public final NoticeInfo notice;

    public DeleteNoticeListener(NoticeDraftFragment owner, NoticeInfo notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.getSwipeListView().closeOpenedItems();
        if (notice != null) {
            owner.getNoticeManager().delete(notice.getUu_id());
            //清除之前的记录
            owner.getDisplayedNotices().clear();
            //重新加载数据
            List<NoticeInfo> notices = owner.getNoticeManager().queryNotices(0);

            // Flag 2 takes every queried notice. Otherwise only notices whose source type is not
            // 1000 are added, the same split ClearNoticesListener uses.
            if (owner.getControlFlag() == 2) {
                owner.getMessageNoticeItems().addAll(notices);
            } else {

                for (int i = 0; i < notices.size(); i++) {
                    NoticeInfo info = notices.get(i);
                    if (info.getSourceType() != 1000) {
                        owner.getReportNoticeItems().add(info);
                    }
                }
            }
            owner.getDisplayAdapter().notifyDataSetChanged();
            //数据全部读取后显示的内容
            owner.getListView().setLoadFinished(true, null);
            // 设置清空按钮状态
            owner.refreshClearState();
        }
    }
}
