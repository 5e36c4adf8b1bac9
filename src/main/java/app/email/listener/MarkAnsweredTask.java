/*
 * Marks the current email as answered. It sets the ANSWERED flag through the mail service in the
 * current folder, updates the local record and broadcasts a list refresh that carries the message
 * number.
 */
package app.email.listener;

import android.content.Intent;
import android.util.Log;

import com.elnoren.email.activity.EditEmailActivity;

import javax.mail.Flags;

import app.email.common.AppLogger;

public class MarkAnsweredTask implements Runnable {
    public final EditEmailActivity activity;
    
    public MarkAnsweredTask(EditEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            EditEmailActivity.getMailService(activity).setFlag(EditEmailActivity.getFolderName(activity), 
                EditEmailActivity.getEmail(activity).getMessageNum(), 
                Flags.Flag.ANSWERED);
            // Local state changes only after setFlag returns, so a failed flag leaves the local
            // record and the list untouched.
            EditEmailActivity.getEmail(activity).setReplysign(true);
            EditEmailActivity.getMailOperator(activity).updateMailStatus(EditEmailActivity.getEmail(activity), 1);
            
            Intent intent = new Intent("action_reply_refresh_list");
            // The broadcast carries the message number so that receivers can tell which email
            // changed.
            intent.putExtra("messageNum", EditEmailActivity.getEmail(activity).getMessageNum());
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller gets no signal that marking
            // failed.
            AppLogger.error("EditEmailActivity.class", Log.getStackTraceString(e));
        }
    }
}
