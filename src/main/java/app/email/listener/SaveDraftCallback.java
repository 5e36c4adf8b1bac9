/*
 * Handles the result of the send confirmation dialog. On true it sends the mail, but only in edit
 * mode 3. On false it saves the MailInfo as a draft through a new MailAccount.
 */
package app.email.listener;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.MailInfo;
import com.elnoren.email.utils.ToastUtils;

import app.email.common.MailAccount;
import app.email.service.SendConfirmDialog;

public class SaveDraftCallback implements SendConfirmDialog.SendDialogCallback {
    
    public final EditEmailActivity activity;
    public final MailInfo mailInfo;
    
    public SaveDraftCallback(EditEmailActivity activity, MailInfo mailInfo) {
        this.activity = activity;
        this.mailInfo = mailInfo;
    }
    
    @Override
    public void onSendResult(boolean isSuccess) {
        // A true result in any mode other than 3 does nothing here.
        if (isSuccess) {
            if (EditEmailActivity.getEditMode(activity) == 3) {
                activity.sendMail();
            }
        } else {
            MailAccount mailAccount = new MailAccount();
            try {
                // A failed save surfaces only as a toast; the editor stays as it is, and nothing
                // is retried.
                mailAccount.saveDraft(mailInfo);
            } catch (IllegalStateException e) {
                ToastUtils.show(activity, R.string.email_save_draft_failed);
            }
        }
    }
}
