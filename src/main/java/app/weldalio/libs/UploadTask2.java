/*
 * Drives the upload dialog through an async upload. Before the upload it shows and registers the
 * dialog. Progress is recorded, and the submit button is disabled at 100. The JSON reply then
 * chooses between a success message with the number and an error message, and the button is
 * re-enabled at the end.
 */
package app.weldalio.libs;

import com.elnoren.mobile.R;

import app.lib.task.BaseAsyncTask;
import app.common.util.Logger;
import app.common.util.StringUtils2;
import app.mobile.common.util.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask2 extends BaseAsyncTask {

	private final StudentListController owner;

	public UploadTask2(StudentListController owner) {
		this.owner = owner;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		StudentListController.getUploadDialog(owner).show();
		DialogManager.getInstance().addDialog(StudentListController.getUploadDialog(owner));
		StudentListController.getUploadStatusView(owner).setText(StudentListController.getAppContext(owner).getString(R.string.msg_uploading));
		// The uploading flag is set to false right before the upload starts.
		StudentListController.setUploading(owner, false);
	}

	@Override
	public void onUpdateProgress(Object value) {
		// Progress values must be Integers.
		int progress = (Integer) value;
		StudentListController.setUploadProgress(owner, progress);
		if (progress == 100) {
			// Stays unclickable until onPostExecute runs.
			StudentListController.getSubmitButton(owner).setClickable(false);
		}
	}

	@Override
	public void onPostExecute(Object result) {
		String info = (String) result;
		if (info != null) {
			try {
				JSONObject jsonObj = new JSONObject(info);
				JSONObject msgObj = jsonObj.optJSONObject("msg");
				String picStr = "";
				String numStr = "";
				// errorMsg is read at the top level, while image and number come from the nested
				// msg object.
				String errorStr = jsonObj.optString("errorMsg");
				if (null != msgObj) {
					picStr = msgObj.optString("image");
					numStr = msgObj.optString("number");
					if (!StringUtils2.isEmpty(picStr)) {
						// The rewritten image path is only logged.
						String path = picStr.replace("big", "mid");
						Logger.debug("upload", path);
					}
				}
				// A non-empty number wins over errorMsg; when both are empty, nothing is shown.
				if (!StringUtils2.isEmpty(numStr)) {
					StudentListController.showSuccess(owner, numStr);
				} else if (!StringUtils2.isEmpty(errorStr)) {
					StudentListController.showError(owner, errorStr);
				}
			} catch (JSONException e) {
				// Unparsable JSON and a null result show the same fixed message.
				StudentListController.showError(owner, "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u662f\u5426\u6b63\u786e\u8fde\u63a5\u6216\u586b\u5199\u4fe1\u606f\u662f\u5426\u6b63\u786e\uff01");
			}
		} else {
			StudentListController.showError(owner, "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u662f\u5426\u6b63\u786e\u8fde\u63a5\u6216\u586b\u5199\u4fe1\u606f\u662f\u5426\u6b63\u786e\uff01");
		}
		// Runs on every outcome, which undoes the lock set at 100 percent progress.
		StudentListController.getSubmitButton(owner).setClickable(true);
	}

}
