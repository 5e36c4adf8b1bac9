/*
 * Handles the result of loading send-auth info and decides whether a notice body shows its
 * unread-reminder view. A failed result only shows the error message as a toast. If the email, SMS
 * and voice reminder flags are all 0, the reminder is hidden. Otherwise, for source types up to
 * 4002, the reminder is shown only when the notice qualifies, and showing it shrinks the content
 * width left for the sender name.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;

public class AuthInfoLoadCallback extends BaseAsyncTask {

    public final ViewNoticeBody noticeBody;

    public AuthInfoLoadCallback(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast is unchecked, and it relies on the task producing a TData of
        // NoticeSendAuthInfo.
        TData<NoticeSendAuthInfo> authInfo = (TData<NoticeSendAuthInfo>) result;
        if (authInfo.getResult() != 1) {
            ToastUtils2.showToast(ViewNoticeBody.getViewContext(noticeBody), authInfo.getErrorMsg());
            return;
        }
        NoticeSendAuthInfo remindInfo = authInfo.getData();
        if(remindInfo.getShowEmailRemindSet()==0&&remindInfo.getShowSmsRemindSet()==0&&remindInfo.getShowVoiceRemindSet()==0){
            ViewNoticeBody.getUnreadReminderView(noticeBody).setVisibility(View.GONE);
        }else{
            // Source types above 4002 leave the reminder's visibility as it was.
            if(ViewNoticeBody.getNoticeInfo(noticeBody).getSourceType()<=4002){
                // the reminder shows only for sent notices that still have unread recipients
                if (ViewNoticeBody.getNoticeInfo(noticeBody).getSend_sign() == 1&&ViewNoticeBody.getNoticeInfo(noticeBody).getStatus()!=1) {
                    if (ViewNoticeBody.getNoticeInfo(noticeBody).getCount_read() == ViewNoticeBody.getNoticeInfo(noticeBody).getCount_all()) {
                        ViewNoticeBody.getUnreadReminderView(noticeBody).setVisibility(View.GONE);
                    } else {
                        ViewNoticeBody.getUnreadReminderView(noticeBody).setVisibility(View.VISIBLE);
                        // Measuring with 0, 0 uses unspecified specs, so the measured width is the
                        // view's natural width. Example: with a content width of 600 px, a 120 px
                        // reminder and 18 dp at density 2 (36 px), the sender name gets at most
                        // 444 px.
                        ViewNoticeBody.getUnreadReminderView(noticeBody).measure(0,0);
                        ViewNoticeBody.setContentWidth(noticeBody, ViewNoticeBody.getContentWidth(noticeBody) - (ViewNoticeBody.getUnreadReminderView(noticeBody).getMeasuredWidth() + DisplayUtils.dipToPx(ViewNoticeBody.getViewContext(noticeBody), 18)));
                        ViewNoticeBody.getSenderNameView(noticeBody).setMaxWidth(ViewNoticeBody.getContentWidth(noticeBody));
                    }
                } else {
                    ViewNoticeBody.getUnreadReminderView(noticeBody).setVisibility(View.GONE);
                }
            }
        }
    }
}
