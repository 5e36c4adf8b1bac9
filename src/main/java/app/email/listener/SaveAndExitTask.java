/*
 * Runnable that saves the given MailInfo as a draft through a new MailAccount. When the editor
 * came from the drafts folder, it broadcasts a draft-list refresh. It then hides progress and
 * finishes the activity.
 */
package app.email.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.MailInfo;
import com.elnoren.email.utils.ToastUtils;

import app.email.common.MailAccount;
import app.email.core.cover.AppConstants;

/**
 * Saves the draft, then closes the editor; a draft the server did not take leaves the editor open.
 */
public class SaveAndExitTask implements Runnable {
    public final EditEmailActivity activity;
    public final MailInfo mailInfo;
    
    public SaveAndExitTask(EditEmailActivity activity, MailInfo mailInfo) {
        this.activity = activity;
        this.mailInfo = mailInfo;
    }
    
    @Override
    public void run() {
        try {
            new MailAccount().saveDraft(mailInfo);
        } catch (IllegalStateException e) {
            activity.hideProgress();
            ToastUtils.show(activity, R.string.email_save_draft_failed);
            return;
        }
        // TextUtils.isEmpty also treats a null folder name as empty, so equals is never called on
        // null.
        if (!TextUtils.isEmpty(EditEmailActivity.getFolderName(activity)) && EditEmailActivity.getFolderName(activity).equals(AppConstants.FOLDER_DRAFTS)) {
            Intent intent = new Intent("action_refresh_draft_list");
            activity.sendBroadcast(intent);
        }
        // Progress is hidden before finish, and it is also hidden on the failure path above.
        activity.hideProgress();
        activity.finish();
    }
}
