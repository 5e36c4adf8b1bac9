/*
 * Handles the confirm button of a dialog that empties one notice list in NoticeDraftFragment. When
 * the fragment's control flag is 2, it calls removeAll(0) on the notice manager and clears the
 * message notices. Otherwise it queries notices with 0, removes them source by source, and clears
 * the report notices. Both branches then refresh the clear-button state and the notice adapter.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

public class ClearNoticesListener implements DialogInterface.OnClickListener {
    public final NoticeDraftFragment owner;

    public ClearNoticesListener(NoticeDraftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //清空消息中心
        if (owner.getControlFlag() == 2) {
            //全部未读消息都设置为已读
            owner.getNoticeManager().removeAll(0);

            //清空消息中心的消息
            owner.getMessageNotices().clear();
            // 设置清空按钮状态
            owner.refreshClearState();

        } //清空遥报
        else {
            //将遥报所有未读消息都设置为已读
            List<NoticeInfo> teleNotices = owner.getNoticeManager().queryNotices(0);
            for (int i = 0; i < teleNotices.size(); i++) {
                NoticeInfo info = teleNotices.get(i);
                // Notices whose source type is 1000 are skipped. removeBySource takes the type as
                // a string and runs once per matching notice.
                if (info.getSourceType() != 1000) {
                    owner.getNoticeManager().removeBySource(info.getSourceType() + "", 0);
                }
            }

            //清空遥报的消息
            owner.getReportNotices().clear();
            // 设置清空按钮状态
            owner.refreshClearState();
        }
        owner.getNoticeAdapter().notifyDataSetChanged();
    }
}
