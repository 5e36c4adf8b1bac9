/*
 * Async task for an avatar upload that reports progress values to the fragment's onUploadProgress.
 * On completion, a result of 1 shows a success toast and requests an account update that stores
 * the returned picture; any other result shows the error message.
 */
package app.login.avatar;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsg;

public class PhotoUploadTask extends BaseAsyncTask {
    public final AvatarPickerFragment activity;

    public PhotoUploadTask(AvatarPickerFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
        // Progress must arrive as an Integer percentage, or the cast fails.
        int percent = ((Integer) progress).intValue();
        activity.onUploadProgress(percent);
    }

    @Override
    public void onPostExecute(Object result) {
        // A finishing host gets neither a toast nor an account update.
        if (activity.isFinishing()) {
            return;
        } else {
            TMsg msg = (TMsg) result;
            if (msg.getResult() == 1) {
                activity.showToast(activity.getString(R.string.upload_photo_success), true);
                AccountManager.getInstance().requestAccountUpdate(new PicAccountUpdater(this, msg));
            } else {
                activity.showToast(msg.getErrorMsg(), false);
            }
            return;
        }
    }
}
