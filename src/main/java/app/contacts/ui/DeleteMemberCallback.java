/*
 * Task callback for removing a group member. It shows the owner's progress bar while the task
 * runs, then either refreshes and reloads the person list or shows an error toast.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TDataList;

public class DeleteMemberCallback implements TaskCallback {
    public final AddGroupMemberFragment owner;

    public DeleteMemberCallback(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }

    @Override
    public void onPreExecute() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object obj) {
        // Returns before touching any view if the host activity is finishing.
        if (ImageLoader.isFinishing(owner.hostActivity)) {
            return;
        }
        owner.progressBar.setVisibility(View.GONE);
        TDataList tDataList = (TDataList) obj;
        // Success needs a non-null result whose result code is 1; anything else, including a null
        // result, counts as a failure.
        if (tDataList != null && tDataList.getResult() == 1) {
            owner.personListView.startRefresh();
            owner.loadPersons();
        } else {
            String message = tDataList != null ? tDataList.getErrorMsg() : null;
            // A null or empty server message falls back to a fixed apology text.
            if (message == null || StringUtils3.isEmpty(message)) {
                message = "抱歉，删除成员失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showToast(owner.hostActivity, message);
        }
    }
}
