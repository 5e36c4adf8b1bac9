/*
 * Runnable that sends a delete request for one message entry, built from the current account's
 * puid and the stored index, on whatever thread runs it.
 */
package app.note.detail;

import app.api.urls.ReaderUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.study.account.AccountManager;

public class ClearRecordTask implements Runnable {
    public final ReplyMeFragment owner;
    public final int index;

    public ClearRecordTask(ReplyMeFragment replyMeFragment, int index) {
        this.owner = replyMeFragment;
        this.index = index;
    }

    @Override
    public void run() {
        // The index becomes its decimal string before going into the URL; for example, 7 is sent
        // as "7".
        NetworkUtils2.request(ReaderUrls.delMessageNewsUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                "" + index));
    }
}
