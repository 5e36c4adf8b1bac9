/*
 * Applies the result of a send-permission lookup to CreateNoticeActivity2. On success, the
 * reminder layout is shown or hidden depending on which reminder channels the returned
 * NoticeSendAuthInfo enables; otherwise the server's error message is toasted.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;
import app.common.task.BaseAsyncTask;

public class CreateNoticeAuthTask extends BaseAsyncTask {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeAuthTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // Unchecked cast: the background work must deliver a TData carrying NoticeSendAuthInfo, or
        // this throws ClassCastException.
        TData<NoticeSendAuthInfo> r = (TData<NoticeSendAuthInfo>) result;
        // Only result code 1 counts as success; any other value goes to the error toast.
        if (r.getResult() == 1) {
            NoticeSendAuthInfo info = r.getData();
            // Hide the reminder options when none of the reminder channels is available
            if (info.getShowEmailRemindSet() == 0 && info.getShowSmsRemindSet() == 0 && info.getShowVoiceRemindSet() == 0) {
                CreateNoticeActivity2.getReminderLayout(activity).setVisibility(View.GONE);
            } else {
                // Any one flag other than 0, e.g. SMS 1 with email and voice 0, is enough to show
                // the layout.
                CreateNoticeActivity2.getReminderLayout(activity).setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils2.showError(activity.context, r.getErrorMsg());
        }
    }
}
