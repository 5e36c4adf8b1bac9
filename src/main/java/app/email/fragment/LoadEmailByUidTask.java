/*
 * Reloads one row's mail from the local store by UID within the list's current folder. The fresh
 * copy is then posted to the fragment's message handler, which puts it into both the fragment's
 * list and the adapter.
 */
package app.email.fragment;

import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.fragment.EmailPullFragment;

import app.email.common.AppLogger;
import app.email.dao.MailDao;

/**
 * Reads a mail again from the local store by its UID in the list's folder and redraws its row.
 */
public class LoadEmailByUidTask implements Runnable {
    public final EmailPullFragment fragment;
    public final String msgUid;
    public final int position;

    public LoadEmailByUidTask(EmailPullFragment fragment, String msgUid, int position) {
        this.fragment = fragment;
        this.msgUid = msgUid;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            MailDao dao = EmailPullFragment.getEmailDao(fragment);
            // The UID is parsed as a long, so an empty or non-numeric UID throws here and ends in
            // the catch below.
            final Email email = dao.getMailByUid(Long.parseLong(msgUid), EmailPullFragment.getFolderName(fragment));
            if (email != null) {
                EmailPullFragment.getMessageHandler(fragment).post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment's list is replaced too, so later taps and paging, which
                        // read that list, get the fresh copy.
                        EmailPullFragment.getEmails(fragment).set(position, email);
                        fragment.mailAdapter.updateEmail(position, email);
                    }
                });
            }
        } catch (Exception e) {
            // Failures are only logged; the row keeps its old mail.
            AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
        }
    }
}
