/*
 * Moves one mail on the server, then records the move in the stored folders through FolderDao.
 * Exactly one message goes to the given handler: MSG_MOVE_OK after both steps, or MSG_MOVE_FAILED
 * with a move failed-queue entry in obj.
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

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;
import app.email.dao.FolderDao;

/**
 * Moves a mail of the list to the folder the user chose, on the server and then in the stored
 * folders. The handler hears
 * MSG_MOVE_OK, or MSG_MOVE_FAILED with a failed-queue entry (source and target folder) so the move
 * is sent again later.
 */
public class MoveEmailTask implements Runnable {
    public final EmailPullFragment fragment;
    public final Email email;
    public final Handler handler;
    public final String sourceFolder;
    public final String destFolder;

    public MoveEmailTask(EmailPullFragment fragment, Email email, Handler handler, String sourceFolder, String destFolder) {
        this.fragment = fragment;
        this.email = email;
        this.handler = handler;
        this.sourceFolder = sourceFolder;
        this.destFolder = destFolder;
    }

    @Override
    public void run() {
        try {
            // Without a UID the mail is addressed by its message number in the source folder; a
            // non-numeric UID throws in the parse and is caught below.
            if (TextUtils.isEmpty(email.getMsgUID())) {
                EmailPullFragment.getMailStore(fragment).moveMail(sourceFolder, email.getMessageNum(), destFolder);
            } else {
                EmailPullFragment.getMailStore(fragment).moveMail(sourceFolder, Long.parseLong(email.getMsgUID()), destFolder);
            }
            // The stored copy goes over to the target folder too, whose stored list then holds it.
            new FolderDao(fragment.getHostActivity()).saveFolderMail(sourceFolder, destFolder, email.getMsgUID());
            // Reached only when both the server move and the stored move returned without
            // throwing.
            handler.obtainMessage(AppConstants.MSG_MOVE_OK).sendToTarget();
        } catch (Exception e) {
            AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
            // No type is set on this entry, unlike the read entries; the source folder goes in the
            // first parameter and the target in the second.
            FailedQueueInfo info = EmailPullFragment.createFailedInfoFor(fragment, email, FailedOptionType.MOVE.getType());
            info.setOptParam1(sourceFolder);
            info.setOptParam2(destFolder);
            Message msg = handler.obtainMessage(AppConstants.MSG_MOVE_FAILED);
            msg.obj = info;
            msg.sendToTarget();
        }
    }
}
