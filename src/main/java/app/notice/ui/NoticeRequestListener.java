package app.notice.ui;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TMsg;

/**
 * Result of the request sent for a notice from the list: on success the notice is marked read in
 * the list, otherwise the server's error is shown.
 */
public class NoticeRequestListener implements TaskCallback {

    public final NoticeListFragment fragment;
    public final NoticeInfo notice;

    public NoticeRequestListener(NoticeListFragment fragment, NoticeInfo notice) {
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void onUpdateProgress(Object running) {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        TMsg msg = (TMsg) result;
        if (msg != null && msg.getResult() == 1) {
            fragment.markNoticeRead(notice);
        } else if (msg != null && fragment.activity != null) {
            ToastUtils2.showToast(fragment.activity, msg.getErrorMsg());
        }
    }
}
