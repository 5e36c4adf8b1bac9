/*
 * Shows the activity's loading view while the folder move runs, then either closes the activity
 * with RESULT_OK on a result of 1 or shows a toast with the server's error, falling back to a
 * generic unknown-error string.
 */
package app.chat.group2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.MoveConversationFolderActivity;
import com.fanzhou.to.TData;

public class MoveFolderTask extends BaseAsyncTask {

	private final MoveConversationFolderActivity activity;

	public MoveFolderTask(MoveConversationFolderActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onPreExecute() {
		MoveConversationFolderActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPostExecute(Object result) {
		MoveConversationFolderActivity.getLoadingView(activity).setVisibility(View.GONE);

		// The background step must return a non-null TData, because the result is cast and read
		// with no checks.
		TData jsonObject = (TData) result;
		if (jsonObject.getResult() == 1) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			String errorMsg = jsonObject.getErrorMsg();
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = activity.getString(R.string.message_unknown_error);
			}
			ToastUtils2.show(activity, errorMsg);
		}
	}
}
