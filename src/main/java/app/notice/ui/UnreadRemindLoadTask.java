/*
 * Applies the send-permission result to NoticeUnreadRemindActivity. On success, each reminder
 * channel whose flag is 1 has its views made visible, and a failure toasts the error message.
 * Views are only ever shown here, never hidden, so channels with other flags keep whatever
 * visibility they already had.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;
import app.common.task.BaseAsyncTask;

public class UnreadRemindLoadTask extends BaseAsyncTask {
    public final NoticeUnreadRemindActivity activity;

    public UnreadRemindLoadTask(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<NoticeSendAuthInfo> r = (TData<NoticeSendAuthInfo>) result;
        if (r.getResult() == 1) {
            NoticeSendAuthInfo info = r.getData();
            // Each check tests for exactly 1, so 0 or any other value leaves that group untouched;
            // e.g. SMS 1, email 0 and voice 1 shows only the SMS and voice groups.
            if (info.getShowSmsRemindSet() == 1) {
                NoticeUnreadRemindActivity.getSmsRemindLayout(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getSmsRemindTitle(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getSmsRemindSwitch(activity).setVisibility(View.VISIBLE);
            }

            if (info.getShowEmailRemindSet() == 1) {
                NoticeUnreadRemindActivity.getEmailRemindLayout(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getEmailRemindTitle(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getEmailRemindSwitch(activity).setVisibility(View.VISIBLE);
            }

            if (info.getShowVoiceRemindSet() == 1) {
                NoticeUnreadRemindActivity.getVoiceRemindLayout(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getVoiceRemindTitle(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getVoiceRemindSwitch(activity).setVisibility(View.VISIBLE);
            }

            // The app channel has no title view here; only its layout and switch are shown.
            if (info.getShowAppRemindSet() == 1) {
                NoticeUnreadRemindActivity.getAppRemindLayout(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getAppRemindSwitch(activity).setVisibility(View.VISIBLE);
            }
        } else {
            // The activity itself serves as the context for the error toast.
            ToastUtils2.showError(activity, r.getErrorMsg());
        }
    }
}
