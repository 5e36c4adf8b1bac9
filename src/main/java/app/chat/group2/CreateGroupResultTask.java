/*
 * Completes a face-to-face group creation. When the background work returns a non-null result, the
 * activity runs its group-created step, unless it is finishing; a null result does nothing.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupNewActivity;

public class CreateGroupResultTask extends BaseAsyncTask {
    public final FaceToFaceCreateGroupNewActivity activity;

    public CreateGroupResultTask(FaceToFaceCreateGroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        if (o != null) {
            // 成功
            FaceToFaceCreateGroupNewActivity.onGroupCreated(activity);
        }
    }
}
