/*
 * Uses the notice reminder permission result to decide whether UnreadReadersFragment's empty
 * container, the bottom entry, is visible. On a failed result it shows the server's error message
 * instead.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

/**
 * 通知提醒权限查询回调
 */
public class NoticeSendAuthCallback extends BaseAsyncTask {
   public final UnreadReadersFragment owner;

   public NoticeSendAuthCallback(UnreadReadersFragment fra_) {
      owner = fra_;
   }

   @Override
   public void onPostExecute(Object ret) {
      TData data = (TData)ret;
      if (data.getResult() == 1) {
         NoticeSendAuthInfo sendAuthInfo
               = (NoticeSendAuthInfo)data.getData();

         // The entry is hidden unless at least one of email, SMS or voice reminders may be shown.
         if (sendAuthInfo.getShowEmailRemindSet() == 0
               && sendAuthInfo.getShowSmsRemindSet() == 0
               && sendAuthInfo.getShowVoiceRemindSet() == 0) {
            // 没有任何提醒方式时隐藏底部入口
            UnreadReadersFragment.getEmptyContainer(owner).setVisibility(View.GONE);
         } else {
            // For source types above 4002 the container's visibility is left as it was.
            if (UnreadReadersFragment.getNotice(owner).getSourceType() <= 4002) {
               // Within that range the entry shows only when send_sign is 1, status is not 1 and
               // the read count differs from the total. For example, 12 of 30 read shows it, while
               // 30 of 30 hides it.
               if (UnreadReadersFragment.getNotice(owner).getSend_sign() == 1 && UnreadReadersFragment.getNotice(owner).getStatus() != 1) {
                  // 全部已读时隐藏底部入口
                  if (UnreadReadersFragment.getNotice(owner).getCount_read() == UnreadReadersFragment.getNotice(owner).getCount_all()) {
                     UnreadReadersFragment.getEmptyContainer(owner).setVisibility(View.GONE);
                  } else {
                     UnreadReadersFragment.getEmptyContainer(owner).setVisibility(View.VISIBLE);
                  }
               } else {
                  UnreadReadersFragment.getEmptyContainer(owner).setVisibility(View.GONE);
               }
            }
         }
      } else {
         ToastUtils2.showText(owner.getContext(), data.getErrorMsg());
      }
   }
}
