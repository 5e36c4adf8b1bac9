/*
 * Drives the loading overlay of MovePersonToPersonGroupActivity around a create-group task.
 * onPreExecute shows the overlay with a waiting message, and onPostExecute hides it and reads the
 * task's TData result. On success the new PersonGroup is appended to the activity's group list and
 * the adapter is refreshed. On failure the server message, or a fallback text, is shown as a
 * toast.
 */
package app.contacts.ui;

import android.view.View;

import app.base.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.ui.MovePersonToPersonGroupActivity;
import com.fanzhou.to.TData;

public class CreateGroupCallback implements TaskCallback {
	public final MovePersonToPersonGroupActivity activity;

	public CreateGroupCallback(MovePersonToPersonGroupActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void onPostExecute(Object result) {
		activity.loadingView.setVisibility(View.GONE);
        // A null result gives no toast and no list change; the overlay has already been hidden
        // above.
        if (result == null) {
            return;
        }

        TData<PersonGroup> tdata = (TData<PersonGroup>) result;
        // A result code of 1 marks success, and a success with no data object changes nothing.
        if (tdata.getResult() == 1) {
            PersonGroup personGroup = tdata.getData();
            if (personGroup != null) {
                MovePersonToPersonGroupActivity.getGroupList(activity).add(personGroup);

                activity.groupAdapter.notifyDataSetChanged();
            }
        } else {
            String msg = tdata.getErrorMsg();
            // An empty or missing server message is replaced by the built-in apology text so the
            // toast is never blank.
            if (StringUtils3.isEmpty(msg)) {
                msg = "抱歉，创建分组失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showToast(MovePersonToPersonGroupActivity.getActivityContext(activity), msg);
        }
	}

	@Override
	public void onPreExecute() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingTextView.setText("正在创建分组，请稍等...");
	}

	@Override
	public void onUpdateProgress(Object arg0) {
	}
}
