/*
 * Async task whose completion passes the notice's id and id code to
 * CreateNoticeActivity2.onNoticeSaved; the notice fields are read only after the background work
 * has finished.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.common.task.BaseAsyncTask;

public class NoticeSaveTask extends BaseAsyncTask {
    public final CreateNoticeActivity2 activity;
    public final NoticeInfo notice;

    public NoticeSaveTask(CreateNoticeActivity2 activity, NoticeInfo notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void onPostExecute(Object o) {
        activity.onNoticeSaved(notice.getId(), notice.getIdCode());
    }
}
