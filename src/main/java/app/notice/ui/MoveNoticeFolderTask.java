/*
 * Handles the result of moving notices to a folder. On success with a returned folder, it stores
 * the folder id on the activity's notice and returns the folder and move details to the caller as
 * an OK result. It then closes the activity, posts a NoticeEvent and shows the server message. On
 * failure it shows the error message and hides the empty view if the activity is still alive.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.common.util.ToastUtils2;

import app.notice.model.NoticeEvent;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class MoveNoticeFolderTask extends BaseAsyncTask {

    private final MoveNoticeFolderActivity activity;

    public MoveNoticeFolderTask(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // result must be a non-null TData; a result of 1 with no folder does nothing at all.
        TData data = (TData) result;
        if (data.getResult() == 1) {
            Folders newFolder = (Folders) data.getData();
            if (newFolder != null) {
                if (MoveNoticeFolderActivity.getNoticeInfo(activity) != null) {
                    // Set before the intent is built, so the noticeInfo extra already carries the
                    // new folder id.
                    MoveNoticeFolderActivity.getNoticeInfo(activity).setFolderId(newFolder.getId());
                }
                Intent intent = new Intent();
                intent.putExtra("folder", newFolder);
                intent.putExtra("noticeInfo", MoveNoticeFolderActivity.getNoticeInfo(activity));
                intent.putExtra("moveNoticeNumber", MoveNoticeFolderActivity.getMoveNoticeNumber(activity));
                intent.putExtra("eum", MoveNoticeFolderActivity.getEum(activity));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // Posted after finish, built from the same activity fields as the intent, with the
                // constant 4 as the last argument.
                EventBus.getDefault().post(new NoticeEvent(
                        MoveNoticeFolderActivity.getNoticeInfo(activity),
                        newFolder,
                        MoveNoticeFolderActivity.getMoveNoticeNumber(activity),
                        MoveNoticeFolderActivity.getEum(activity),
                        MoveNoticeFolderActivity.getSourceType(activity),
                        4));
                ToastUtils2.show(activity, data.getMsg());
            }
        } else {
            ToastUtils2.show(activity, data.getErrorMsg());
            if (!ImageLoader.isDestroyed(activity)) {
                MoveNoticeFolderActivity.getEmptyView(activity).setVisibility(TextView.GONE);
            }
        }
    }
}
