/*
 * Shows the face-to-face invite code in FaceToFaceCreateGroupNewActivity when the result is an
 * ImInviteCodeInfo; a null result or Integer 0 closes the activity instead.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ImInviteCodeInfo;
import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupNewActivity;

public class InviteCodeTask extends BaseAsyncTask {

    public final FaceToFaceCreateGroupNewActivity activity;

    public InviteCodeTask(FaceToFaceCreateGroupNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result)
    {
        if (result != null
                && result != Integer.valueOf(0)) {
            FaceToFaceCreateGroupNewActivity.showInviteCode(activity, (ImInviteCodeInfo) result);
        } else {
            activity.finish();
        }
    }
}
