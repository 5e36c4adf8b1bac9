/*
 * Handles the reply to a face-to-face contact request: on result 1 it stores the returned contact
 * code on the activity and has the activity's handler receive message 1 after 3000 ms; any other
 * result shows the server's error message as a toast.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;
import com.fanzhou.to.TData;

public class FaceToFaceContactTask extends BaseAsyncTask {
    public final FaceToFaceCreateGroupActivity activity;

    public FaceToFaceContactTask(FaceToFaceCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object data) {
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        TData<FaceToFaceCreateGroupActivity.ContactCode> tData = (TData<FaceToFaceCreateGroupActivity.ContactCode>) data;
        if (tData.getResult() == 1) {
            FaceToFaceCreateGroupActivity.setContactCode(activity, tData.getData());
            FaceToFaceCreateGroupActivity.getHandler(activity).sendEmptyMessageDelayed(1, 3000);
        } else {
            // An empty error message produces no toast, so such a failure shows nothing.
            if (!StringUtils3.isEmpty(tData.getErrorMsg())) {
                ToastUtils2.show(activity, tData.getErrorMsg());
            }
        }
    }
}
