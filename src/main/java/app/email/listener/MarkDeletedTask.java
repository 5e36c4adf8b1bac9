/*
 * Sets the DELETED flag through the mail service on the message in the current folder that the
 * activity's uid string names. Failures are logged and swallowed.
 */
package app.email.listener;

import android.util.Log;

import com.elnoren.email.activity.EditEmailActivity;

import javax.mail.Flags;
import javax.mail.MessagingException;

import app.email.common.AppLogger;

public class MarkDeletedTask implements Runnable {
    public final EditEmailActivity activity;
    
    public MarkDeletedTask(EditEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Unlike MarkAnsweredTask, this identifies the message by its parsed uid rather than a
        // message number, and it changes no local record.
        try {
            // A non-numeric uid throws NumberFormatException, which is logged below.
            EditEmailActivity.getMailService(activity).setFlag(EditEmailActivity.getFolderName(activity), 
                Long.valueOf(EditEmailActivity.getMessageUid(activity)).longValue(),
                Flags.Flag.DELETED);
        } catch (MessagingException | NumberFormatException e) {
            AppLogger.error("EditEmailActivity.class", Log.getStackTraceString(e));
        }
    }
}
