/*
 * Chooses the server call from two facts. The first is whether the folder is the one saved under
 * sp_delete_folder_name. The second is whether the mail has a UID, which picks the UID or the
 * message-number overload. Success and failure both reach the handler as messages. On failure, the
 * catch builds a failed-queue entry whose shape depends on the same trash check.
 */
package app.email.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.fragment.EmailPullFragment;

import javax.mail.Flags;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * Deletes a mail of the list on the server: in the trash folder it is flagged deleted, elsewhere
 * it is moved to the trash. The handler hears MSG_DELETE_OK, or MSG_DELETE_FAILED with a
 * failed-queue entry so the deletion is sent again later.
 */
public class DeleteEmailTask implements Runnable {
    public final EmailPullFragment fragment;
    public final String folderName;
    public final Email email;
    public final Handler handler;

    public DeleteEmailTask(EmailPullFragment fragment, String folderName, Email email, Handler handler) {
        this.fragment = fragment;
        this.folderName = folderName;
        this.email = email;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Computed before the try so the catch can pick the entry type from it. The trash folder
        // is recognised by this saved name, while moves go to AppConstants.FOLDER_TRASH.
        boolean inTrash = folderName.equals(fragment.spConfig.getString("sp_delete_folder_name"));
        try {
            // An empty or null UID falls back to the mail's message number.
            boolean hasUid = !TextUtils.isEmpty(email.getMsgUID());
            if (inTrash) {
                if (hasUid) {
                    EmailPullFragment.getMailStore(fragment).setFlag(folderName, Long.parseLong(email.getMsgUID()), Flags.Flag.DELETED);
                } else {
                    EmailPullFragment.getMailStore(fragment).setFlag(folderName, email.getMessageNum(), Flags.Flag.DELETED);
                }
            } else if (hasUid) {
                EmailPullFragment.getMailStore(fragment).moveMail(folderName, Long.parseLong(email.getMsgUID()), AppConstants.FOLDER_TRASH);
            } else {
                EmailPullFragment.getMailStore(fragment).moveMail(folderName, email.getMessageNum(), AppConstants.FOLDER_TRASH);
            }
            handler.obtainMessage(AppConstants.MSG_DELETE_OK).sendToTarget();
        } catch (Exception e) {
            AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
            FailedQueueInfo info;
            // In the trash the entry is a DELETE recorded against FOLDER_TRASH; elsewhere it is a
            // MOVE from folderName to FOLDER_TRASH.
            if (inTrash) {
                info = EmailPullFragment.createFailedInfoFor(fragment, email, FailedOptionType.DELETE.getType());
                info.setOptParam1(AppConstants.FOLDER_TRASH);
            } else {
                info = EmailPullFragment.createFailedInfoFor(fragment, email, FailedOptionType.MOVE.getType());
                info.setOptParam1(folderName);
                info.setOptParam2(AppConstants.FOLDER_TRASH);
            }
            Message msg = handler.obtainMessage(AppConstants.MSG_DELETE_FAILED);
            msg.obj = info;
            msg.sendToTarget();
        }
    }
}
