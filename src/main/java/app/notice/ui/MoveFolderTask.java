/*
 * Handles the server reply to a move of a notice into another folder. On result 1, it returns the
 * target folder id and the notice to the calling screen and finishes the activity. It then posts a
 * TYPE_MOVE NoticeEvent on the default EventBus and shows the server message. Any other result
 * only toasts the error message, and the activity stays open.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.common.util.ToastUtils2;
import app.notice.model.NoticeEvent;
import app.common.task.BaseAsyncTask;

public class MoveFolderTask extends BaseAsyncTask {
    public final MoveNoticeFolderActivity activity;

    public MoveFolderTask(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        TData<String> result = (TData<String>) o;
        // The reply must be a TData<String>; any other type fails the cast.
        if (result.getResult() == 1) {
            Intent intent = new Intent();
            // The caller reads the extras "folderId" and "noticeInfo" in onActivityResult, so
            // these keys must match there.
            intent.putExtra("folderId", MoveNoticeFolderActivity.getTargetFolderId(activity));
            intent.putExtra("noticeInfo", MoveNoticeFolderActivity.getNoticeInfo(activity));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // The event carries only the notice and type, so its folder and position fields stay
            // at their defaults.
            EventBus.getDefault().post(new NoticeEvent(MoveNoticeFolderActivity.getNoticeInfo(activity), NoticeEvent.TYPE_MOVE));
            ToastUtils2.showToast(activity, result.getMsg());
        } else {
            ToastUtils2.showToast(activity, result.getErrorMsg());
        }

    }
}
