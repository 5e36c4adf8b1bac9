/*
 * Handles the result of creating a face-to-face group. A response with result 1 opens the group
 * chat for the returned ContactCode's data key. Any other response shows the response's error
 * message, but only when that message is non-empty.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;
import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity.ContactCode;
import com.fanzhou.to.TData;

public class FaceToFaceGroupCreateTask extends BaseAsyncTask {

    public final FaceToFaceCreateGroupActivity activity;

    public FaceToFaceGroupCreateTask(FaceToFaceCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // If the activity is already destroyed, nothing is opened or shown.
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        TData response = (TData) result;
        if (response.getResult() == 1) {
            ContactCode contactCode = (ContactCode) response.getData();
            FaceToFaceCreateGroupActivity.openGroupChat(activity, contactCode.getDataKey());
        } else if (!StringUtils3.isEmpty(response.getErrorMsg())) {
            ToastUtils2.show(activity, response.getErrorMsg());
        }
    }
}
