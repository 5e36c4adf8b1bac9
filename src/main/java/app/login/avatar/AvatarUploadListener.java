/*
 * Receives the avatar upload task's progress and result for a ReaderCore screen. Progress values
 * are read as Integers and go to onUploadProgress. The result is read as a TMsg<String>, where
 * result 1 means success and the message holds the new picture address. On success the address is
 * written to the current account through AccountManager.
 */
package app.login.avatar;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsg;

/**
 * Follows the avatar upload of the avatar screen: shows its progress and, when it succeeded,
 * stores the new picture address on the account.
 */
public class AvatarUploadListener extends BaseAsyncTask {
    public final ReaderCore core;

    public AvatarUploadListener(ReaderCore core) {
        this.core = core;
    }

    @Override
    public void onUpdateProgress(Object progress) {
        core.onUploadProgress(((Integer) progress).intValue());
    }

    @Override
    public void onPostExecute(Object result) {
        // Nothing is shown once the screen is detached or finishing, or when there is no result.
        if (core.getActivity() == null || core.getActivity().isFinishing() || result == null) {
            return;
        }
        TMsg<String> msg = (TMsg<String>) result;
        // 1 is success; any other value shows the server's error text.
        if (msg.getResult() == 1) {
            core.showToast(core.getString(R.string.upload_photo_success), true);
            final String pic = msg.getMsg();
            // The new address is applied through the manager's update callback rather than to an
            // account object held here.
            AccountManager.getInstance().requestAccountUpdate(account -> {
                account.setPic(pic);
                return true;
            });
        } else {
            core.showToast(msg.getErrorMsg(), false);
        }
    }
}
